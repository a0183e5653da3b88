package com.obnorio.pdapharmagest.tiles.orderreceipt.controller;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Datamatrix;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Order;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Transmission;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceipt;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.work.OrderReceiptList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewmodel.DataViewModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Classe contrôleur permettant l'administration de la base temporaire pour mobile
 */
public final class DatabaseController {

  /**
   * Number of past transmissions that deleteOldTransmissions keeps; older ones are deleted.
   */
  private static final int HISTORY_SIZE = 5;

  /**
   * Only static helpers are offered; the throw also blocks instantiation through reflection.
   */
  private DatabaseController() {
    throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
  }

  /**
   * The backup is the transmission flagged save = 1; if several exist, only the row returned first
   * is loaded. Returns null when there is none, and then no lists are loaded.
   */
  public static Transmission getBackup() {
    Transmission transmission = new Select()
        .from(Transmission.class)
        .where("Transmissions.save = 1")
        .executeSingle();

    if (transmission != null) {
      transmission.setOrderList(findOrdersByTransmission(transmission.getId()));
      transmission.setDetailList(getCompleteDetailsByTransmission(transmission.getId()));
    }
    return transmission;
  }

  /**
   * Datamatrix codes are loaded only for details with dataScan above zero; the other details keep
   * whatever list the entity already holds.
   */
  public static List<Detail> getCompleteDetailsByTransmission(Long transmissionId) {
    List<Detail> detailList = findDetailsByTransmission(transmissionId);
    if (CollectionUtils.isNotEmpty(detailList)) {
      detailList.stream().filter(detail -> detail.getDataScan() > 0).forEach(detail -> detail
          .setCodeDatamatrixList(findDatamatrixByDetail(detail.getId())));
    }
    return detailList;
  }

  public static Detail getOnlyDetailById(Long detailId) {
    return new Select()
        .from(Detail.class)
        .where("Id = ?", detailId)
        .executeSingle();
  }

  public static int countDatamatrixByDetailId(Long detailId) {
    return new Select().from(Datamatrix.class)
        .where("Details = ?", detailId)
        .count();
  }

  /**
   * Retourne la liste des transmissions passees
   *
   * @return La liste des transmissions passees
   */
  public static List<Transmission> findPastTransmissions() {
    return new Select()
        .from(Transmission.class)
        .where("Transmissions.save = 0")
        .execute();
  }

  public static List<Order> findOrdersByTransmission(Long transmissionId) {
    return new Select()
        .from(Order.class)
        .where("Orders.Transmissions = ?" , transmissionId)
        .execute();
  }

  /**
   * Retourne tous les details de scan enregistres pour une transmission
   *
   * @param transmissionId l'identifiant de la transmission
   * @return la liste des scans sous forme de {@link Detail}
   */
  public static List<Detail> findDetailsByTransmission(Long transmissionId) {
    return new Select().from(Detail.class).where("Details.Transmissions = ?", transmissionId)
        .orderBy("Date_Enregistrement").execute();
  }

  public static List<Datamatrix> findDatamatrixByDetail(Long detailId) {
    return new Select().from(Datamatrix.class).where("Datamatrix.Details = ?", detailId)
        .orderBy("Date_Enregistrement").execute();
  }

  /**
   * Initiation d'un backup
   */
  public static Transmission initBackup(List<Order> orderList) {
    // Transaction
    ActiveAndroid.beginTransaction();
    Transmission transmission;
    try {
      // Creation d'une nouvelle transmission qui sera notre backup
      transmission = new Transmission();
      transmission.setDateTransmission(new Date());
      // save = true marks this transmission as the backup that getBackup looks for.
      transmission.setSave(true);
      transmission.setDetailList(new ArrayList<>());
      transmission.setOrderList(orderList == null ? new ArrayList<>() : orderList);
      // The transmission is saved before its orders so that each order can reference a persisted
      // id. A null orderList is stored as an empty list.
      transmission.save();
      transmission.getOrderList().forEach(operation -> {
        operation.setTransmission(transmission);
        operation.save();
      });
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
    // All writes share one transaction: if an exception is thrown before setTransactionSuccessful,
    // no row is kept.
    return transmission;
  }

  /**
   * Sauvegarde d'un scan particulier dans la transmission courante (backup)
   *
   * @param detail   le scan a sauvegarder
   * @param idDetail l'identifiant du {@link Detail}
   * @return l'identifiant du {@link Detail} sauvegarde, ou null si le scan est vide ou si le
   * detail n'existe pas a la base
   */
  public static Long saveDetail(Detail detail, Long idDetail) {
    // Suppression si ligne totalement vide
    if (StringUtils.isBlank(detail.getCode()) || detail.getCodeScan() <= 0) {
      // A scan with a blank code or a codeScan of zero or less counts as empty: the stored row, if
      // any, is deleted and null is returned.
      if (idDetail != null) {
        deleteDetailById(idDetail);
      }
      return null;
    }

    Long savedId = null;
    // Transaction
    ActiveAndroid.beginTransaction();
    try {
      // Set to false when idDetail no longer exists in the base; then nothing is written and null
      // is returned.
      boolean baseQueryEntireByte = true;
      // Modification
      if (idDetail != null) {
        // Verification existence a la base
        Detail existDetail = getOnlyDetailById(idDetail);
        if (existDetail == null) {
          baseQueryEntireByte = false;
        } else {
          existDetail.become(detail);
        }
        // detail may become null here, but only when the flag is false, so it is not used
        // afterwards.
        detail = existDetail;
      }

      // Base
      if (baseQueryEntireByte) {
        detail.save();
        savedId = detail.getId();
        // On sauvegarde les datamatrix pas encore enregistres avec l'id de detail correspondant
        for (int index = countDatamatrixByDetailId(detail.getId());
            index < detail.getCodeDatamatrixList().size(); index++) {
          // Only entries past the stored count are new. With 3 rows stored and 5 codes in the
          // list, indexes 3 and 4 are saved. This relies on codes only ever being appended to the
          // list.
          Datamatrix datamatrix = detail.getCodeDatamatrixList().get(index);
          datamatrix.setDetail(detail);
          datamatrix.setDateEnregistrement(new Date());
          datamatrix.save();
        }
      }
      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
    return savedId;
  }

  /**
   * Sauvegarde la sauvegarde en transmission
   */
  public static void saveBackupAsTransmission(Transmission backup) {
    // Transaction
    ActiveAndroid.beginTransaction();
    // Setting save to false turns the backup into a past transmission. Its date is set to now, so
    // it is the newest and survives the pruning done in the same transaction.
    try {
      // Mise a jour de la date
      backup.setDateTransmission(new Date());
      // Transmission
      backup.setSave(false);

      // Base
      backup.save();

      // Suppression des precedentes transmissions si celles-ci depassent l'historique 'HISTORY_SIZE'
      deleteOldTransmissions();

      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
  }

  /**
   * Builds a new backup from copies of the orders, details and datamatrix codes; the rows of the
   * source transmission are left unchanged. Each parent is saved before its children are cloned,
   * so the copies reference persisted ids.
   */
  public static Transmission restoreTransmissionAsBackup(Transmission transmission) {
    Transmission restored;
    // Transaction
    ActiveAndroid.beginTransaction();
    try {
      restored = new Transmission();
      restored.setSave(true);
      restored.setDateTransmission(new Date());
      restored.save();

      List<Order> orderList = new ArrayList<>();
      if (CollectionUtils.isNotEmpty(transmission.getOrderList())) {
        transmission.getOrderList().forEach(order1 -> {
          Order movementCopy = Order.clone(order1, restored);
          movementCopy.save();
          orderList.add(movementCopy);
        });
      }
      restored.setOrderList(orderList);

      List<Detail> detailList = new ArrayList<>();
      if (CollectionUtils.isNotEmpty(transmission.getDetailList())) {
        transmission.getDetailList().forEach(detail -> {
          Detail detailCopy = Detail.clone(detail, restored);
          detailCopy.save();
          List<Datamatrix> datamatrixList = new ArrayList<>();
          if (CollectionUtils.isNotEmpty(detail.getCodeDatamatrixList())) {
            detail.getCodeDatamatrixList().forEach(datamatrix -> {
              Datamatrix datamatrixCopy = Datamatrix.clone(datamatrix, detailCopy);
              datamatrixCopy.save();
              datamatrixList.add(datamatrixCopy);
            });
          }
          detailCopy.setCodeDatamatrixList(datamatrixList);
          detailList.add(detailCopy);
        });
      }
      restored.setDetailList(detailList);

      ActiveAndroid.setTransactionSuccessful();
    } finally {
      ActiveAndroid.endTransaction();
    }
    return restored;
  }

  /**
   * Suppression de l'ensemble des backups
   */
  public static void deleteBackup() {
    // Deletes every row flagged save = 1, not only the one getBackup returns.
    new Delete()
        .from(Transmission.class)
        .where("Transmissions.save = 1")
        .execute();
  }

  /**
   * Supprime toutes les transmissions de la base en conservant les {@code HISTORY_SIZE} dernieres
   * transmissions
   */
  public static void deleteOldTransmissions() {
    // Recuperation des transmission
    List<Transmission> transmissionList = findPastTransmissions();
    if (CollectionUtils.isNotEmpty(transmissionList)) {
      // Classement en fonction des dates
      transmissionList.sort(Comparator.comparing(Transmission::getDateTransmission));
      // Suppression si necessaire
      while (transmissionList.size() > HISTORY_SIZE) {
        // The list is sorted oldest first, so index 0 is always the oldest. With 7 past
        // transmissions, the 2 oldest are deleted.
        new Delete().from(Transmission.class).where("Id = ?", transmissionList.get(0).getId())
            .execute();
        transmissionList.remove(0);
      }
    }
  }

  public static void deleteOrdersByTransmission(Long transmissionId) {
    new Delete().from(Order.class).where("Orders.Transmissions = ?", transmissionId).execute();
  }

  /**
   * Suppression de detail particulier
   *
   * @param detailId l'identifiant du detail a detruire
   */
  public static void deleteDetailById(Long detailId) {
    new Delete().from(Detail.class).where("Id = ?", detailId).execute();
  }

  /**
   * Reloads details and orders from the base, replacing the lists the transmission already holds,
   * before both are pushed to the view model.
   */
  public static void injectTransmissionIntoDataViewModel(Transmission transmission,
      DataViewModel dataViewModel) {
    transmission.setDetailList(getCompleteDetailsByTransmission(transmission.getId()));
    List<Order> orderList = findOrdersByTransmission(transmission.getId());
    transmission.setOrderList(orderList);

    OrderReceiptList orderReceiptList = new OrderReceiptList();
    orderReceiptList
        .setOrderReceipts(orderList.stream().map(OrderReceipt::fromOrder)
            .collect(Collectors.toList()));

    dataViewModel.setTransmissionDataModel(transmission);
    dataViewModel.setOrderDataModel(orderReceiptList);
  }
}
