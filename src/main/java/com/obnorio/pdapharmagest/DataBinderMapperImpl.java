/*
 * Translates layout resource ids into binding objects for the data binding library, and translates
 * root-view tag strings back into layout ids. A layout id first passes through a sparse table that
 * renumbers the fifty known layouts 1 to 50. The single-view getDataBinder then switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and constructs
 * the matching binding class. getLayoutId goes the other way through a hash map keyed by those
 * same tag strings, and convertBrIdToString turns a bindable-property id into its name. All three
 * tables are static and filled once by static initializers, so tag strings, resource ids and
 * internal numbers have to stay consistent across them.
 */
package com.obnorio.pdapharmagest;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obnorio.pdapharmagest.databinding.ActionbarProductsDistributionsBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonAlertsBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonDetailBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosDetailBindingImpl;
import com.obnorio.pdapharmagest.databinding.ActivityReapprosScanBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetDetailDatamatrixBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetMiseenrayonBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptAddCodeBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptDetailBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptFilterBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetOrderReceiptSortBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetPackingsInternetInfoBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetPackingsInternetSortBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetReapprosFilterBindingImpl;
import com.obnorio.pdapharmagest.databinding.BottomSheetSubstitutionBindingImpl;
import com.obnorio.pdapharmagest.databinding.CartouchePackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.DialogBaseBindingImpl;
import com.obnorio.pdapharmagest.databinding.DialogDepotsMiseenrayonBindingImpl;
import com.obnorio.pdapharmagest.databinding.DialogInfoModuleMiseenrayonBindingImpl;
import com.obnorio.pdapharmagest.databinding.DialogOngoingReapprosBindingImpl;
import com.obnorio.pdapharmagest.databinding.FifthScreenPackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.FirstScreenPackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.ForthScreenPackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentDetailProductBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralBarcodeBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralPickingsRequestsBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductSearchBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductsDistributionBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralProductsRequestsBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralRestockBindingImpl;
import com.obnorio.pdapharmagest.databinding.FragmentOfficentralReturnBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemDepotsBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemMiseenrayonAlertsBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemMiseenrayonBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemOngoingReapproBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemReapprosBindingImpl;
import com.obnorio.pdapharmagest.databinding.ListItemTagBindingImpl;
import com.obnorio.pdapharmagest.databinding.MiseenrayonTrieBindingImpl;
import com.obnorio.pdapharmagest.databinding.OrderReceiptDetailFragmentBindingImpl;
import com.obnorio.pdapharmagest.databinding.OrderReceiptFragmentBindingImpl;
import com.obnorio.pdapharmagest.databinding.OrderReceiptHistoFragmentBindingImpl;
import com.obnorio.pdapharmagest.databinding.OrderReceiptPreviewHistoFragmentBindingImpl;
import com.obnorio.pdapharmagest.databinding.ProductListFragmentBindingImpl;
import com.obnorio.pdapharmagest.databinding.ReapprosFilterBindingImpl;
import com.obnorio.pdapharmagest.databinding.ReapprosOngoingMessageBindingImpl;
import com.obnorio.pdapharmagest.databinding.SecondScreenPackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.ThirdScreenPackingInternetBindingImpl;
import com.obnorio.pdapharmagest.databinding.WaveListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for this module's fifty layouts; collectDependencies also hands back the base adapters
 * mapper from the data binding library as its one dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key,
   * and getDataBinder reads 0 as "not one of these layouts". The numbers run densely from 1 to 50
   * in character order of the layout names. Each one appears exactly once as a value in
   * INTERNAL_LAYOUT_ID_LOOKUP and once as a switch case.
   */
  private static final int LAYOUT_ACTIONBARPRODUCTSDISTRIBUTIONS = 1;

  private static final int LAYOUT_ACTIVITYMISEENRAYON = 2;

  private static final int LAYOUT_ACTIVITYMISEENRAYONALERTS = 3;

  private static final int LAYOUT_ACTIVITYMISEENRAYONDETAIL = 4;

  private static final int LAYOUT_ACTIVITYREAPPROS = 5;

  private static final int LAYOUT_ACTIVITYREAPPROSDETAIL = 6;

  private static final int LAYOUT_ACTIVITYREAPPROSSCAN = 7;

  private static final int LAYOUT_BOTTOMSHEETDETAILDATAMATRIX = 8;

  private static final int LAYOUT_BOTTOMSHEETMISEENRAYON = 9;

  private static final int LAYOUT_BOTTOMSHEETORDERRECEIPTADDCODE = 10;

  private static final int LAYOUT_BOTTOMSHEETORDERRECEIPTDETAIL = 11;

  private static final int LAYOUT_BOTTOMSHEETORDERRECEIPTFILTER = 12;

  private static final int LAYOUT_BOTTOMSHEETORDERRECEIPTSORT = 13;

  private static final int LAYOUT_BOTTOMSHEETPACKINGSINTERNETINFO = 14;

  private static final int LAYOUT_BOTTOMSHEETPACKINGSINTERNETSORT = 15;

  private static final int LAYOUT_BOTTOMSHEETREAPPROSFILTER = 16;

  private static final int LAYOUT_BOTTOMSHEETSUBSTITUTION = 17;

  private static final int LAYOUT_CARTOUCHEPACKINGINTERNET = 18;

  private static final int LAYOUT_DIALOGBASE = 19;

  private static final int LAYOUT_DIALOGDEPOTSMISEENRAYON = 20;

  private static final int LAYOUT_DIALOGINFOMODULEMISEENRAYON = 21;

  private static final int LAYOUT_DIALOGONGOINGREAPPROS = 22;

  /**
   * Fifth, first and forth sort in that order by name, so these packing screens are numbered out
   * of screen order; the number only identifies the layout and carries no other meaning.
   */
  private static final int LAYOUT_FIFTHSCREENPACKINGINTERNET = 23;

  private static final int LAYOUT_FIRSTSCREENPACKINGINTERNET = 24;

  private static final int LAYOUT_FORTHSCREENPACKINGINTERNET = 25;

  private static final int LAYOUT_FRAGMENTDETAILPRODUCT = 26;

  private static final int LAYOUT_FRAGMENTOFFICENTRALBARCODE = 27;

  private static final int LAYOUT_FRAGMENTOFFICENTRALPICKINGSREQUESTS = 28;

  private static final int LAYOUT_FRAGMENTOFFICENTRALPRODUCTSEARCH = 29;

  private static final int LAYOUT_FRAGMENTOFFICENTRALPRODUCTSDISTRIBUTION = 30;

  private static final int LAYOUT_FRAGMENTOFFICENTRALPRODUCTSREQUESTS = 31;

  private static final int LAYOUT_FRAGMENTOFFICENTRALRESTOCK = 32;

  private static final int LAYOUT_FRAGMENTOFFICENTRALRETURN = 33;

  private static final int LAYOUT_LISTITEMDEPOTS = 34;

  private static final int LAYOUT_LISTITEMMISEENRAYON = 35;

  private static final int LAYOUT_LISTITEMMISEENRAYONALERTS = 36;

  private static final int LAYOUT_LISTITEMONGOINGREAPPRO = 37;

  private static final int LAYOUT_LISTITEMREAPPROS = 38;

  private static final int LAYOUT_LISTITEMTAG = 39;

  private static final int LAYOUT_MISEENRAYONTRIE = 40;

  private static final int LAYOUT_ORDERRECEIPTDETAILFRAGMENT = 41;

  private static final int LAYOUT_ORDERRECEIPTFRAGMENT = 42;

  private static final int LAYOUT_ORDERRECEIPTHISTOFRAGMENT = 43;

  private static final int LAYOUT_ORDERRECEIPTPREVIEWHISTOFRAGMENT = 44;

  private static final int LAYOUT_PRODUCTLISTFRAGMENT = 45;

  private static final int LAYOUT_REAPPROSFILTER = 46;

  private static final int LAYOUT_REAPPROSONGOINGMESSAGE = 47;

  private static final int LAYOUT_SECONDSCREENPACKINGINTERNET = 48;

  private static final int LAYOUT_THIRDSCREENPACKINGINTERNET = 49;

  /**
   * 50 is also the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and to
   * InnerLayoutIdLookup.sKeys. Adding a layout means a new constant here, a put in both tables and
   * a new switch case. The capacities only size the tables at first, and the tables grow if they
   * are exceeded.
   */
  private static final int LAYOUT_WAVELISTFRAGMENT = 50;

  /**
   * Keys are R.layout resource ids, which are large and sparse, and values are the internal
   * numbers above. A SparseIntArray stores them without boxing and gives 0 for an unknown id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Filled while the class initializes, so the table is complete before any getDataBinder call
    // reads it. Example: R.layout.dialog_base maps to 19, so a lookup of that resource id lands in
    // the LAYOUT_DIALOGBASE case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actionbar_products_distributions, LAYOUT_ACTIONBARPRODUCTSDISTRIBUTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_miseenrayon, LAYOUT_ACTIVITYMISEENRAYON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_miseenrayon_alerts, LAYOUT_ACTIVITYMISEENRAYONALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_miseenrayon_detail, LAYOUT_ACTIVITYMISEENRAYONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reappros, LAYOUT_ACTIVITYREAPPROS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reappros_detail, LAYOUT_ACTIVITYREAPPROSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reappros_scan, LAYOUT_ACTIVITYREAPPROSSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_detail_datamatrix, LAYOUT_BOTTOMSHEETDETAILDATAMATRIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_miseenrayon, LAYOUT_BOTTOMSHEETMISEENRAYON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_receipt_add_code, LAYOUT_BOTTOMSHEETORDERRECEIPTADDCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_receipt_detail, LAYOUT_BOTTOMSHEETORDERRECEIPTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_receipt_filter, LAYOUT_BOTTOMSHEETORDERRECEIPTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_order_receipt_sort, LAYOUT_BOTTOMSHEETORDERRECEIPTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_packings_internet_info, LAYOUT_BOTTOMSHEETPACKINGSINTERNETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_packings_internet_sort, LAYOUT_BOTTOMSHEETPACKINGSINTERNETSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_reappros_filter, LAYOUT_BOTTOMSHEETREAPPROSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_substitution, LAYOUT_BOTTOMSHEETSUBSTITUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cartouche_packing_internet, LAYOUT_CARTOUCHEPACKINGINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_base, LAYOUT_DIALOGBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_depots_miseenrayon, LAYOUT_DIALOGDEPOTSMISEENRAYON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_info_module_miseenrayon, LAYOUT_DIALOGINFOMODULEMISEENRAYON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ongoing_reappros, LAYOUT_DIALOGONGOINGREAPPROS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fifth_screen_packing_internet, LAYOUT_FIFTHSCREENPACKINGINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.first_screen_packing_internet, LAYOUT_FIRSTSCREENPACKINGINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forth_screen_packing_internet, LAYOUT_FORTHSCREENPACKINGINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_product, LAYOUT_FRAGMENTDETAILPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_barcode, LAYOUT_FRAGMENTOFFICENTRALBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_pickings_requests, LAYOUT_FRAGMENTOFFICENTRALPICKINGSREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_product_search, LAYOUT_FRAGMENTOFFICENTRALPRODUCTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_products_distribution, LAYOUT_FRAGMENTOFFICENTRALPRODUCTSDISTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_products_requests, LAYOUT_FRAGMENTOFFICENTRALPRODUCTSREQUESTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_restock, LAYOUT_FRAGMENTOFFICENTRALRESTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_officentral_return, LAYOUT_FRAGMENTOFFICENTRALRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_depots, LAYOUT_LISTITEMDEPOTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_miseenrayon, LAYOUT_LISTITEMMISEENRAYON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_miseenrayon_alerts, LAYOUT_LISTITEMMISEENRAYONALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ongoing_reappro, LAYOUT_LISTITEMONGOINGREAPPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_reappros, LAYOUT_LISTITEMREAPPROS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_tag, LAYOUT_LISTITEMTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.miseenrayon_trie, LAYOUT_MISEENRAYONTRIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_receipt_detail_fragment, LAYOUT_ORDERRECEIPTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_receipt_fragment, LAYOUT_ORDERRECEIPTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_receipt_histo_fragment, LAYOUT_ORDERRECEIPTHISTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_receipt_preview_histo_fragment, LAYOUT_ORDERRECEIPTPREVIEWHISTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.product_list_fragment, LAYOUT_PRODUCTLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reappros_filter, LAYOUT_REAPPROSFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reappros_ongoing_message, LAYOUT_REAPPROSONGOINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.second_screen_packing_internet, LAYOUT_SECONDSCREENPACKINGINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.third_screen_packing_internet, LAYOUT_THIRDSCREENPACKINGINTERNET);
    // Last of the 50 puts. Every R.layout id here also appears in InnerLayoutIdLookup under the
    // tag string its switch case checks, and the two tables must keep agreeing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wave_list_fragment, LAYOUT_WAVELISTFRAGMENT);
  }

  /**
   * Builds the binding for a layout whose inflated content is one root view. It returns null for a
   * layoutId absent from INTERNAL_LAYOUT_ID_LOOKUP. For a known id it throws when the view's tag
   * is missing or names some other layout, so a known layout never yields null here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives SparseIntArray's default of 0 here, not an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are real entries; 0 skips the tag check and the switch and falls
    // through to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and shared by every case below; it is what ties the inflated
      // view to one layout name.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected before the switch, with a plain
      // RuntimeException rather than the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with that layout's "layout/<name>_0"
      // literal, and return a new binding built from component and view on a match, otherwise
      // throw. Example: number 19 with tag "layout/dialog_base_0" returns a DialogBaseBindingImpl,
      // while number 19 with any other tag throws an IllegalArgumentException naming dialog_base
      // and the received tag.
      switch(localizedLayoutId) {
        // Number 1: its tag literal and the binding class built below must name the same layout as
        // the R.layout key that maps to 1.
        case  LAYOUT_ACTIONBARPRODUCTSDISTRIBUTIONS: {
          // The literal is the receiver of equals, so a tag that is not a String simply fails the
          // comparison and reaches the throw instead of causing a cast error.
          if ("layout/actionbar_products_distributions_0".equals(tag)) {
            return new ActionbarProductsDistributionsBindingImpl(component, view);
          }
          // Each case either returns or throws, so no case can fall through into the next.
          throw new IllegalArgumentException("The tag for actionbar_products_distributions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMISEENRAYON: {
          if ("layout/activity_miseenrayon_0".equals(tag)) {
            return new ActivityMiseenrayonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miseenrayon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMISEENRAYONALERTS: {
          if ("layout/activity_miseenrayon_alerts_0".equals(tag)) {
            return new ActivityMiseenrayonAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miseenrayon_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMISEENRAYONDETAIL: {
          if ("layout/activity_miseenrayon_detail_0".equals(tag)) {
            return new ActivityMiseenrayonDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_miseenrayon_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREAPPROS: {
          if ("layout/activity_reappros_0".equals(tag)) {
            return new ActivityReapprosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reappros is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREAPPROSDETAIL: {
          if ("layout/activity_reappros_detail_0".equals(tag)) {
            return new ActivityReapprosDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reappros_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREAPPROSSCAN: {
          if ("layout/activity_reappros_scan_0".equals(tag)) {
            return new ActivityReapprosScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reappros_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDETAILDATAMATRIX: {
          if ("layout/bottom_sheet_detail_datamatrix_0".equals(tag)) {
            return new BottomSheetDetailDatamatrixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_detail_datamatrix is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETMISEENRAYON: {
          if ("layout/bottom_sheet_miseenrayon_0".equals(tag)) {
            return new BottomSheetMiseenrayonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_miseenrayon is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETORDERRECEIPTADDCODE: {
          if ("layout/bottom_sheet_order_receipt_add_code_0".equals(tag)) {
            return new BottomSheetOrderReceiptAddCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_order_receipt_add_code is invalid. Received: " + tag);
        }
        // The order-receipt sheets use the same pattern: only the tag literal decides between
        // building and throwing, and component is passed unchanged to the binding constructor.
        case  LAYOUT_BOTTOMSHEETORDERRECEIPTDETAIL: {
          if ("layout/bottom_sheet_order_receipt_detail_0".equals(tag)) {
            return new BottomSheetOrderReceiptDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_order_receipt_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETORDERRECEIPTFILTER: {
          if ("layout/bottom_sheet_order_receipt_filter_0".equals(tag)) {
            return new BottomSheetOrderReceiptFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_order_receipt_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETORDERRECEIPTSORT: {
          if ("layout/bottom_sheet_order_receipt_sort_0".equals(tag)) {
            return new BottomSheetOrderReceiptSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_order_receipt_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPACKINGSINTERNETINFO: {
          if ("layout/bottom_sheet_packings_internet_info_0".equals(tag)) {
            return new BottomSheetPackingsInternetInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_packings_internet_info is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPACKINGSINTERNETSORT: {
          if ("layout/bottom_sheet_packings_internet_sort_0".equals(tag)) {
            return new BottomSheetPackingsInternetSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_packings_internet_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETREAPPROSFILTER: {
          if ("layout/bottom_sheet_reappros_filter_0".equals(tag)) {
            return new BottomSheetReapprosFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_reappros_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSUBSTITUTION: {
          if ("layout/bottom_sheet_substitution_0".equals(tag)) {
            return new BottomSheetSubstitutionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_substitution is invalid. Received: " + tag);
        }
        case  LAYOUT_CARTOUCHEPACKINGINTERNET: {
          if ("layout/cartouche_packing_internet_0".equals(tag)) {
            return new CartouchePackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cartouche_packing_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASE: {
          if ("layout/dialog_base_0".equals(tag)) {
            return new DialogBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEPOTSMISEENRAYON: {
          if ("layout/dialog_depots_miseenrayon_0".equals(tag)) {
            return new DialogDepotsMiseenrayonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_depots_miseenrayon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFOMODULEMISEENRAYON: {
          if ("layout/dialog_info_module_miseenrayon_0".equals(tag)) {
            return new DialogInfoModuleMiseenrayonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_info_module_miseenrayon is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONGOINGREAPPROS: {
          if ("layout/dialog_ongoing_reappros_0".equals(tag)) {
            return new DialogOngoingReapprosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ongoing_reappros is invalid. Received: " + tag);
        }
        case  LAYOUT_FIFTHSCREENPACKINGINTERNET: {
          if ("layout/fifth_screen_packing_internet_0".equals(tag)) {
            return new FifthScreenPackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fifth_screen_packing_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FIRSTSCREENPACKINGINTERNET: {
          if ("layout/first_screen_packing_internet_0".equals(tag)) {
            return new FirstScreenPackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for first_screen_packing_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FORTHSCREENPACKINGINTERNET: {
          if ("layout/forth_screen_packing_internet_0".equals(tag)) {
            return new ForthScreenPackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forth_screen_packing_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILPRODUCT: {
          if ("layout/fragment_detail_product_0".equals(tag)) {
            return new FragmentDetailProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_product is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALBARCODE: {
          if ("layout/fragment_officentral_barcode_0".equals(tag)) {
            return new FragmentOfficentralBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALPICKINGSREQUESTS: {
          if ("layout/fragment_officentral_pickings_requests_0".equals(tag)) {
            return new FragmentOfficentralPickingsRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_pickings_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALPRODUCTSEARCH: {
          if ("layout/fragment_officentral_product_search_0".equals(tag)) {
            return new FragmentOfficentralProductSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_product_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALPRODUCTSDISTRIBUTION: {
          if ("layout/fragment_officentral_products_distribution_0".equals(tag)) {
            return new FragmentOfficentralProductsDistributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_products_distribution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALPRODUCTSREQUESTS: {
          if ("layout/fragment_officentral_products_requests_0".equals(tag)) {
            return new FragmentOfficentralProductsRequestsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_products_requests is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALRESTOCK: {
          if ("layout/fragment_officentral_restock_0".equals(tag)) {
            return new FragmentOfficentralRestockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_restock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICENTRALRETURN: {
          if ("layout/fragment_officentral_return_0".equals(tag)) {
            return new FragmentOfficentralReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_officentral_return is invalid. Received: " + tag);
        }
        // List-item layouts go through the same single-view path, and each call constructs a new
        // binding object; nothing is cached per view in this method.
        case  LAYOUT_LISTITEMDEPOTS: {
          if ("layout/list_item_depots_0".equals(tag)) {
            return new ListItemDepotsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_depots is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMISEENRAYON: {
          if ("layout/list_item_miseenrayon_0".equals(tag)) {
            return new ListItemMiseenrayonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_miseenrayon is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMISEENRAYONALERTS: {
          if ("layout/list_item_miseenrayon_alerts_0".equals(tag)) {
            return new ListItemMiseenrayonAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_miseenrayon_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMONGOINGREAPPRO: {
          if ("layout/list_item_ongoing_reappro_0".equals(tag)) {
            return new ListItemOngoingReapproBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ongoing_reappro is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREAPPROS: {
          if ("layout/list_item_reappros_0".equals(tag)) {
            return new ListItemReapprosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_reappros is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTAG: {
          if ("layout/list_item_tag_0".equals(tag)) {
            return new ListItemTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_MISEENRAYONTRIE: {
          if ("layout/miseenrayon_trie_0".equals(tag)) {
            return new MiseenrayonTrieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for miseenrayon_trie is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERRECEIPTDETAILFRAGMENT: {
          if ("layout/order_receipt_detail_fragment_0".equals(tag)) {
            return new OrderReceiptDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_receipt_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERRECEIPTFRAGMENT: {
          if ("layout/order_receipt_fragment_0".equals(tag)) {
            return new OrderReceiptFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_receipt_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERRECEIPTHISTOFRAGMENT: {
          if ("layout/order_receipt_histo_fragment_0".equals(tag)) {
            return new OrderReceiptHistoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_receipt_histo_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERRECEIPTPREVIEWHISTOFRAGMENT: {
          if ("layout/order_receipt_preview_histo_fragment_0".equals(tag)) {
            return new OrderReceiptPreviewHistoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_receipt_preview_histo_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTLISTFRAGMENT: {
          if ("layout/product_list_fragment_0".equals(tag)) {
            return new ProductListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for product_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REAPPROSFILTER: {
          if ("layout/reappros_filter_0".equals(tag)) {
            return new ReapprosFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reappros_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_REAPPROSONGOINGMESSAGE: {
          if ("layout/reappros_ongoing_message_0".equals(tag)) {
            return new ReapprosOngoingMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reappros_ongoing_message is invalid. Received: " + tag);
        }
        case  LAYOUT_SECONDSCREENPACKINGINTERNET: {
          if ("layout/second_screen_packing_internet_0".equals(tag)) {
            return new SecondScreenPackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for second_screen_packing_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_THIRDSCREENPACKINGINTERNET: {
          if ("layout/third_screen_packing_internet_0".equals(tag)) {
            return new ThirdScreenPackingInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for third_screen_packing_internet is invalid. Received: " + tag);
        }
        // Last case. Any number from 1 to 50 reaches one of the fifty cases, which is why the
        // switch needs no default branch.
        case  LAYOUT_WAVELISTFRAGMENT: {
          if ("layout/wave_list_fragment_0".equals(tag)) {
            return new WaveListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wave_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layoutId, since every known case either returns a binding or
    // throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. A null or empty array returns null
   * before any lookup. For a known layout it requires the first view to carry a tag and then
   * returns null, because none of the fifty layouts has a multi-view case here. An unknown layout
   * returns null directly.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking first keeps views[0] below from throwing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view variant; 0 for an unknown id skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never examined.
      final Object tag = views[0].getTag();
      // A missing tag still throws here, even though no binding would be built afterwards.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: it maps a root-view tag string to its R.layout id.
   * A null tag and an unrecognised tag both give 0. Example: "layout/list_item_tag_0" returns
   * R.layout.list_item_tag, while "layout/list_item_tag_1" returns 0 because only the _0 form is
   * stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early also avoids touching InnerLayoutIdLookup, so a null tag never triggers
    // building its map.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer. The
    // 50-entry map is therefore built on the first getLayoutId call with a non-null tag, not when
    // this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up a bindable-property name by id in InnerBrLookup. Ids 0 to 39 give a name. Any other
   * id makes SparseArray.get return null, which is passed back unchanged. Example: 20 gives "item"
   * and 40 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call runs InnerBrLookup's static initializer; later calls only read the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one declares as dependencies: a list holding one instance of the base
   * adapters mapper from the data binding library. Every call creates a new list and a new mapper
   * instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table of bindable properties. As a separate nested class it is
   * initialized only when convertBrIdToString first reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 40 matches the 40 entries, ids 0 to 39. The names after id 0 are sorted by
     * character code, so uppercase letters sort before lowercase ones, as in canActivate before
     * cancelText.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(40);

    static {
      // Id 0 maps to "_all"; the individual property names follow from 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "acceptText");
      sKeys.put(2, "allZoneGeoDepot");
      sKeys.put(3, "boldDidYouKnowText");
      sKeys.put(4, "canActivate");
      sKeys.put(5, "cancelText");
      sKeys.put(6, "canceled");
      sKeys.put(7, "comments");
      sKeys.put(8, "contentText");
      sKeys.put(9, "controller");
      sKeys.put(10, "currentReferenceIndex");
      sKeys.put(11, "depotsByStockProductSize");
      sKeys.put(12, "destinations");
      sKeys.put(13, "dialog");
      sKeys.put(14, "filteredItemsCount");
      sKeys.put(15, "filtersCount");
      sKeys.put(16, "hasFilter");
      sKeys.put(17, "icon");
      sKeys.put(18, "iconButton");
      sKeys.put(19, "idOperateur");
      sKeys.put(20, "item");
      sKeys.put(21, "itemsCount");
      sKeys.put(22, "manualEntryEnabled");
      sKeys.put(23, "manuallyRequested");
      sKeys.put(24, "modeScan");
      sKeys.put(25, "newProduct");
      sKeys.put(26, "origin");
      sKeys.put(27, "product");
      sKeys.put(28, "productToValidate");
      sKeys.put(29, "reapproProduitDetail");
      sKeys.put(30, "referencesCount");
      sKeys.put(31, "sameProduct");
      sKeys.put(32, "selectedItemsCount");
      sKeys.put(33, "showOngoing");
      sKeys.put(34, "stockEditable");
      sKeys.put(35, "stockLabel");
      sKeys.put(36, "tagsCount");
      sKeys.put(37, "title");
      sKeys.put(38, "usage");
      // Last entry: any id above 39 has no name, and convertBrIdToString returns null for it.
      sKeys.put(39, "wrongCode");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId. Each key is exactly the literal that the
   * matching getDataBinder case accepts, so getLayoutId(tag) gives the resource id that leads
   * getDataBinder back to the same case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the full tag strings, including the "layout/" prefix and "_0" suffix. Values are
     * R.layout ids stored as boxed Integers because the keys are strings.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Example: "layout/actionbar_products_distributions_0" maps to
      // R.layout.actionbar_products_distributions, which INTERNAL_LAYOUT_ID_LOOKUP in turn maps to
      // internal number 1.
      sKeys.put("layout/actionbar_products_distributions_0", R.layout.actionbar_products_distributions);
      sKeys.put("layout/activity_miseenrayon_0", R.layout.activity_miseenrayon);
      sKeys.put("layout/activity_miseenrayon_alerts_0", R.layout.activity_miseenrayon_alerts);
      sKeys.put("layout/activity_miseenrayon_detail_0", R.layout.activity_miseenrayon_detail);
      sKeys.put("layout/activity_reappros_0", R.layout.activity_reappros);
      sKeys.put("layout/activity_reappros_detail_0", R.layout.activity_reappros_detail);
      sKeys.put("layout/activity_reappros_scan_0", R.layout.activity_reappros_scan);
      sKeys.put("layout/bottom_sheet_detail_datamatrix_0", R.layout.bottom_sheet_detail_datamatrix);
      sKeys.put("layout/bottom_sheet_miseenrayon_0", R.layout.bottom_sheet_miseenrayon);
      sKeys.put("layout/bottom_sheet_order_receipt_add_code_0", R.layout.bottom_sheet_order_receipt_add_code);
      sKeys.put("layout/bottom_sheet_order_receipt_detail_0", R.layout.bottom_sheet_order_receipt_detail);
      sKeys.put("layout/bottom_sheet_order_receipt_filter_0", R.layout.bottom_sheet_order_receipt_filter);
      sKeys.put("layout/bottom_sheet_order_receipt_sort_0", R.layout.bottom_sheet_order_receipt_sort);
      sKeys.put("layout/bottom_sheet_packings_internet_info_0", R.layout.bottom_sheet_packings_internet_info);
      sKeys.put("layout/bottom_sheet_packings_internet_sort_0", R.layout.bottom_sheet_packings_internet_sort);
      sKeys.put("layout/bottom_sheet_reappros_filter_0", R.layout.bottom_sheet_reappros_filter);
      sKeys.put("layout/bottom_sheet_substitution_0", R.layout.bottom_sheet_substitution);
      sKeys.put("layout/cartouche_packing_internet_0", R.layout.cartouche_packing_internet);
      sKeys.put("layout/dialog_base_0", R.layout.dialog_base);
      sKeys.put("layout/dialog_depots_miseenrayon_0", R.layout.dialog_depots_miseenrayon);
      sKeys.put("layout/dialog_info_module_miseenrayon_0", R.layout.dialog_info_module_miseenrayon);
      sKeys.put("layout/dialog_ongoing_reappros_0", R.layout.dialog_ongoing_reappros);
      sKeys.put("layout/fifth_screen_packing_internet_0", R.layout.fifth_screen_packing_internet);
      sKeys.put("layout/first_screen_packing_internet_0", R.layout.first_screen_packing_internet);
      sKeys.put("layout/forth_screen_packing_internet_0", R.layout.forth_screen_packing_internet);
      sKeys.put("layout/fragment_detail_product_0", R.layout.fragment_detail_product);
      sKeys.put("layout/fragment_officentral_barcode_0", R.layout.fragment_officentral_barcode);
      sKeys.put("layout/fragment_officentral_pickings_requests_0", R.layout.fragment_officentral_pickings_requests);
      sKeys.put("layout/fragment_officentral_product_search_0", R.layout.fragment_officentral_product_search);
      sKeys.put("layout/fragment_officentral_products_distribution_0", R.layout.fragment_officentral_products_distribution);
      sKeys.put("layout/fragment_officentral_products_requests_0", R.layout.fragment_officentral_products_requests);
      sKeys.put("layout/fragment_officentral_restock_0", R.layout.fragment_officentral_restock);
      sKeys.put("layout/fragment_officentral_return_0", R.layout.fragment_officentral_return);
      sKeys.put("layout/list_item_depots_0", R.layout.list_item_depots);
      sKeys.put("layout/list_item_miseenrayon_0", R.layout.list_item_miseenrayon);
      sKeys.put("layout/list_item_miseenrayon_alerts_0", R.layout.list_item_miseenrayon_alerts);
      sKeys.put("layout/list_item_ongoing_reappro_0", R.layout.list_item_ongoing_reappro);
      sKeys.put("layout/list_item_reappros_0", R.layout.list_item_reappros);
      sKeys.put("layout/list_item_tag_0", R.layout.list_item_tag);
      sKeys.put("layout/miseenrayon_trie_0", R.layout.miseenrayon_trie);
      sKeys.put("layout/order_receipt_detail_fragment_0", R.layout.order_receipt_detail_fragment);
      sKeys.put("layout/order_receipt_fragment_0", R.layout.order_receipt_fragment);
      sKeys.put("layout/order_receipt_histo_fragment_0", R.layout.order_receipt_histo_fragment);
      sKeys.put("layout/order_receipt_preview_histo_fragment_0", R.layout.order_receipt_preview_histo_fragment);
      sKeys.put("layout/product_list_fragment_0", R.layout.product_list_fragment);
      sKeys.put("layout/reappros_filter_0", R.layout.reappros_filter);
      sKeys.put("layout/reappros_ongoing_message_0", R.layout.reappros_ongoing_message);
      sKeys.put("layout/second_screen_packing_internet_0", R.layout.second_screen_packing_internet);
      sKeys.put("layout/third_screen_packing_internet_0", R.layout.third_screen_packing_internet);
      // Last of the 50 keys. A layout given a switch case but no key here would still bind through
      // getDataBinder, yet getLayoutId would return 0 for its tag.
      sKeys.put("layout/wave_list_fragment_0", R.layout.wave_list_fragment);
    }
  }
}
