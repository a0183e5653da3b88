package com.obnorio.pdapharmagest.tiles.orderreceipt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.orderreceipt.adapter.listener.OnOrderReceiptReferenceAdapterListener;
import com.obnorio.pdapharmagest.tiles.orderreceipt.dialogs.DetailDatamatrixBottomSheet;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.database.Detail;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.DueProductList;
import com.obnorio.pdapharmagest.tiles.orderreceipt.object.pojo.PrintLineProduct;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.OrderReceiptReferenceViewHolder;
import com.obnorio.pdapharmagest.tiles.orderreceipt.viewholders.listener.OnOrderReceiptReferenceViewHolderListener;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Holds the lines of the reception being scanned, starting empty. It adds, groups, refreshes and
 * removes lines and reports every change to the listener. It also serves as the listener for its
 * own view holders.
 */
public class OrderReceiptReferenceAdapter extends RecyclerView.Adapter<OrderReceiptReferenceViewHolder>
        implements OnOrderReceiptReferenceViewHolderListener {

    private final Context context;
    private final List<PrintLineProduct> printLineProductList;
    private final OnOrderReceiptReferenceAdapterListener listener;
    /**
     * Passed on to each view holder and to the datamatrix bottom sheet.
     */
    private final int lgoId;
    // due quantities by product code, filled after restoring a backup or fetching product information
    private final Map<String, Integer> dueProductsByCode = new HashMap<>();

    /**
     * Returns the live list, not a copy. Edits made through it trigger no notify call.
     */
    public List<PrintLineProduct> getPrintLineProductList() {
        return printLineProductList;
    }

    public OrderReceiptReferenceAdapter(Context context, OnOrderReceiptReferenceAdapterListener listener, int lgoId) {
        this.context = context;
        this.printLineProductList = new ArrayList<>();
        this.listener = listener;
        this.lgoId = lgoId;
    }

    @Override
    public OrderReceiptReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        return new OrderReceiptReferenceViewHolder(inflater.inflate(R.layout.item_order_receipt_reference, parent, false), this, lgoId);
    }

    @Override
    public void onBindViewHolder(OrderReceiptReferenceViewHolder holder, int position) {

        final int pos = holder.getAbsoluteAdapterPosition();

        PrintLineProduct printLineProduct = printLineProductList.get(pos);

        // The click handler reads the holder's current index when the tap happens.
        holder.itemView.setOnClickListener(v -> highlightItem(holder.getAbsoluteAdapterPosition()));

        holder.bind(printLineProduct);
    }

    @Override
    public int getItemCount() {
        return printLineProductList.size();
    }

    /**
     * notifyRemove is false when the caller has already reported the change, as in the merge done
     * by processManualProductCode. Afterwards the same index is highlighted, which now holds the
     * following line, or the new last line when the last one was removed.
     */
    public void removeAt(int position, boolean notifyRemove) {
        PrintLineProduct line = printLineProductList.get(position);
        if (notifyRemove)
            listener.onProductRemoved(line);
        printLineProductList.remove(line);
        notifyItemRemoved(position);
        if (!printLineProductList.isEmpty())
            highlightItem(Math.min(position, printLineProductList.size() - 1));

        checkListEmptiness();
    }

    public void addCodeScanNumber(int position) {
        final PrintLineProduct line = printLineProductList.get(position);
        line.setQuantity(line.getQuantity() + 1);
        notifyItemChanged(position);
        listener.onProductAddedOrChanged(line);
    }

    /**
     * Sorts by reference without notifying, so the caller must refresh the view.
     */
    public void sort() {
        printLineProductList.sort(Comparator.comparing(PrintLineProduct::getReference));
    }

    /**
     * A null or empty list does nothing, and onFirstProduct is not called. Otherwise the lines
     * appear only after the due-products request ends.
     */
    public void loadBackup(List<Detail> details) {
        if (CollectionUtils.isNotEmpty(details)) {

            final List<PrintLineProduct> printLineProductsList = details.stream()
                    .map(PrintLineProduct::fromDetail)
                    .collect(Collectors.toList());

            fetchDueProductsAfterBackupLoading(printLineProductsList);
        }
    }

    /**
     * Appends to the list rather than replacing it, so lines already present are kept.
     */
    private void applyBackup(final List<PrintLineProduct> printLineProducts) {
        printLineProductList.addAll(printLineProducts);
        listener.onFirstProduct();

        notifyDataSetChanged();
    }

    /**
     * Fetches due quantities for all products in one request. Each returned code is recorded, and
     * its quantity is copied onto backup lines with the same code. If the request fails, the
     * backup is applied without due quantities. If the reply can't be parsed, the error is logged
     * and the backup is applied without due quantities.
     */
    public void fetchDueProductsAfterBackupLoading(final List<PrintLineProduct> printLineProductsList) {

        String url = new RestUtils.UrlBuilder(context)
                .addPath("lgpi.query/rest/v1/offipda/listerProduitsDus")
                .build();

        new HttpTask("OrderReceiptReferenceAdapter fetch due products", context, RestUtils.HttpMethod.GET, url)
                .setAuthorization()
                .setAccept("application/json")
                .runAsyncTask(new HttpTask.TaskCallbackBuilder()
                        .onSuccess(result -> {
                            try {
                                final DueProductList dueProductList = result.readJsonAs(DueProductList.class);
                                dueProductList
                                        .getProduitsDus()
                                        .forEach(productDueResource -> {
                                            // Every returned entry is stored, including zero
                                            // quantities. insertProduct ignores values of 0 or
                                            // less.
                                            dueProductsByCode.put(productDueResource.getCodeProduit(), productDueResource.getQteDue());
                                            printLineProductsList.stream()
                                                    .filter(printLineProduct -> Objects.equals(printLineProduct.getCode(), productDueResource.getCodeProduit()))
                                                    .forEach(printLineProduct -> printLineProduct.setDueQuantity(productDueResource.getQteDue()));
                                        });

                                applyBackup(printLineProductsList);
                            } catch (JsonProcessingException ex) {
                                Log.e(getClass().getSimpleName(), "error deserializing due products: ", ex);
                                applyBackup(printLineProductsList);
                            }
                        })
                        .onError(earlyTermination -> applyBackup(printLineProductsList)) // just apply details without due products
                        .build());
    }

    /**
     * True when no line in the list has this code. On the insert path the product itself is not in
     * the list yet.
     */
    private boolean isNewReference(final String datamatrix) {
        return printLineProductList
                .stream()
                .noneMatch(printLineProduct -> Objects.equals(printLineProduct.getCode(), datamatrix));
    }

    /**
     * With insert true the line is added once the reply arrives. With insert false an existing
     * line is only redrawn. Both callbacks end in onProductInfoFetched.
     */
    public void fetchProductInfo(final String datamatrix, final PrintLineProduct printLineProduct, final boolean insert) {
        ProductInformationService.execute(context, datamatrix, false, true,
                HttpTask.TaskCallbackBuilder
                        .build(
                                result -> onProductInfoSuccess(result, printLineProduct, insert),
                                result -> onProductInfoError(result, printLineProduct, insert)));
    }

    public void onProductInfoSuccess(final Result result, final PrintLineProduct printLineProduct, final boolean insert) {
        try {
            final JsonProductInformation jsonProductInformation = result.readJsonAs(JsonProductInformation.class);
            // The scanned string is replaced by the service's product code, so later comparisons
            // by code use the product code.
            printLineProduct.setCode(jsonProductInformation.getProductCode());
            printLineProduct.setCode13(jsonProductInformation.getProductCode());
            printLineProduct.setReference(jsonProductInformation.getProductName());

            final Integer dueQties = jsonProductInformation.getDue();
            // Only positive dues are stored. A missing or zero due leaves any earlier entry for
            // that code unchanged.
            if (dueQties != null && dueQties > 0) {
                dueProductsByCode.put(jsonProductInformation.getProductCode(), jsonProductInformation.getDue());
            }

            onProductInfoFetched(printLineProduct, insert, isNewReference(jsonProductInformation.getProductCode()));
        } catch (JsonProcessingException ex) {
            // A parse failure goes down the error path, so the line is still inserted or
            // refreshed, named as unknown.
            result.setMessage(ex.getMessage());
            result.setException(ex);

            onProductInfoError(result, printLineProduct, insert);
        }
    }

    public void onProductInfoError(final Result result, final PrintLineProduct printLineProduct, final boolean insert) {
        printLineProduct.setReference(context.getString(R.string.global_unknown_product));

        // alert the user that we did not find the product name
        AScannerActivity.vibrate(context, 500, 1);

        Log.w(getClass().getSimpleName(),
                context.getString(R.string.product_information_http_service_internal_error, result.getMessage()),
                result.getException());

        // isNewReference is false here, so no due-products toast is shown. insertProduct still
        // sets a known due quantity.
        onProductInfoFetched(printLineProduct, insert, false);
    }

    private void onProductInfoFetched(final PrintLineProduct printLineProduct, final boolean insert, final boolean isNewReference) {
        if (insert)
            insertProduct(printLineProduct, isNewReference);
        else
            notifyItemChanged(PrintLineProduct.search(printLineProductList, printLineProduct.getCode()));
        // On the insert path the listener has already been told once inside insertProduct.
        listener.onProductAddedOrChanged(printLineProduct);
    }

    /**
     * Create a new product in the printing product list.
     * Fetch product information for the code from the product information service.
     *
     * @param code     The code to send to the product information service
     * @param product  The {@link PrintLineProduct} containing data about the product
     *                 we want to add.
     * @param datascan The scanned datamatrix data, or null
     */
    private void newProduct(final String code, final PrintLineProduct product, final DatamatrixContainer datascan) {
        // default quantity
        product.setQuantity(1);

        // just attach Datamatrix container to product
        if (datascan != null) {
            // The first scan of this product counts as one datamatrix scan.
            product.setDataScan(1);

            List<DatamatrixContainer> containerList = new ArrayList<>();
            containerList.add(datascan);

            product.setCodeDatamatrixList(containerList);
        }

        // if we have no wifi, we cannot fetch product information.
        if (WifiDialog.isWifiDisabled(context)) {

            // Offline, the line is inserted at once with the unknown name.
            product.setReference(context.getString(R.string.global_unknown_product));
            insertProduct(product, isNewReference(code));
        } else {

            // fetch product information from the product information service
            fetchProductInfo(code, product, true);
        }
    }

    /**
     * Insert the product in the printing list.
     * Check whether that product is in the due products list.
     * If it is and its reference is new, show a toast.
     *
     * @param product        The product to insert in the printing list.
     * @param isNewReference Whether no product with the same code was in the list before
     */
    private void insertProduct(PrintLineProduct product, boolean isNewReference) {
        // The listener is told before the line is in the list.
        listener.onProductAddedOrChanged(product);
        printLineProductList.add(product);
        // New lines always go at the end. For example, a third line gets index 2.
        final int pos = printLineProductList.size() - 1;
        notifyItemInserted(pos);
        highlightItem(pos);

        // Lines without a code, such as manual entries, skip the due lookup.
        if (StringUtils.isEmpty(product.getCode()))
            return;

        final Integer dueQties = dueProductsByCode.get(product.getCode());
        if (dueQties != null && dueQties > 0) {
            product.setDueQuantity(dueQties);
            // Toast, beep and vibration happen only when no line with this code existed before.
            // The due quantity is set on every insert.
            if (isNewReference) {
                Toast.makeText(context, context.getResources()
                        .getString(R.string.Commandes_due_products, dueQties, product.getReference()), Toast.LENGTH_SHORT).show();
                AScannerActivity.beep(24, 200);
                AScannerActivity.vibrate(context, 300, 2);
            }
        }
    }


    /**
     * Add a new product to the printing list or update its quantity.
     * It also can only add the datamatrix code to the product if that product
     * is already present in the list, or it can add the product to that list.
     * See the javadoc of each method for more information.
     *
     * @param datamatrix The datamatrix code printed on the product box
     * @param datascan   The datamatrix object carrying data about batch number, serial number etc
     *                   Used for the datamatrix details bottom sheet
     */
    public void addProduct(final String datamatrix, final DatamatrixContainer datascan) {
        PrintLineProduct printLineProduct = new PrintLineProduct(datamatrix);

        // Fires before the line is added, and again whenever an emptied list receives a new line.
        if (printLineProductList.isEmpty())
            listener.onFirstProduct();

        // in that case, we will only find in the recycler view
        // manually added items (hence all items with no code).
        if (datamatrix == null) {
            // A null scan reuses the first line that has no code, so at most one blank manual line
            // is created this way.
            int index = IntStream.range(0, printLineProductList.size())
                    .filter(i -> printLineProductList.get(i).getCode() == null)
                    .findFirst()
                    .orElse(-1);

            // if there is no manually added item, insert an empty one; otherwise highlight it.
            if (index == -1) {
                // A new manual line starts at quantity 0 and with no datamatrix scans.
                printLineProduct.setQuantity(0);
                printLineProduct.setDataScan(0);
                insertProduct(printLineProduct, false);
            } else {
                highlightItem(index);
                notifyItemChanged(index);
            }
        } else {
            // if scanned products should not be grouped by incrementing quantity,
            // just add the items to the list without attempting to search for an existing value.
            if (listener.shouldScannedProductsBeGrouped()) {
                final int index = PrintLineProduct.search(printLineProductList, datamatrix);

                // add the code to the list if none similar has been found.
                if (index == -1) {
                    newProduct(datamatrix, printLineProduct, datascan);
                }
                // otherwise, retrieve the existing code and increase its quantity
                else {
                    // The existing line is updated, and the object built above is discarded.
                    printLineProduct = printLineProductList.get(index);
                    printLineProduct.setQuantity(printLineProduct.getQuantity() + 1);

                    if (datascan != null) {
                        // Datamatrix scans are counted apart from quantity. For example, three
                        // scans of which two carry a datamatrix add 3 to quantity and 2 to
                        // dataScan.
                        printLineProduct.setDataScan(printLineProduct.getDataScan() + 1);

                        // The container list is created on first use for a line that had none.
                        if (CollectionUtils.isEmpty(printLineProduct.getCodeDatamatrixList()))
                            printLineProduct.setCodeDatamatrixList(new ArrayList<>());

                        printLineProduct.getCodeDatamatrixList()
                                .add(datascan);
                    }

                    // update product information just in case they have not fetched them previously.
                    refreshProductInformation(index);
                    notifyItemChanged(index);
                    highlightItem(index);
                    // alert activity that a product has been modified
                    listener.onProductAddedOrChanged(printLineProduct);

                }
            }
            else {
                // Without grouping, every scan makes a new line, even for a code already listed.
                newProduct(datamatrix, printLineProduct, datascan);
            }
        }
    }

    /**
     * Highlighting is delegated to the listener as a scroll to that index.
     */
    public void highlightItem(int pos) {
        listener.onScroll(pos);
    }

    @Override
    public void removeLine(PrintLineProduct printLineProduct) {
        // A null line is ignored, but emptiness is still checked.
        if (printLineProduct != null) {
            final int index = printLineProductList.indexOf(printLineProduct);
            printLineProductList.remove(printLineProduct);
            if (index >= 0)
                notifyItemRemoved(index);
            listener.onProductRemoved(printLineProduct);
        }

        checkListEmptiness();
    }

    @Override
    public void onLineUpdated(PrintLineProduct line) {
        listener.onProductAddedOrChanged(line);
    }

    @Override
    public void onOpenBottomSheetDatamatrix(List<DatamatrixContainer> codeDatamatrixIds) {
        DetailDatamatrixBottomSheet sheet = new DetailDatamatrixBottomSheet(codeDatamatrixIds, lgoId);
        sheet.show(((FragmentActivity) context).getSupportFragmentManager(), DetailDatamatrixBottomSheet.class.getName());
    }

    @Override
    public int processManualProductCode(int pos, String code) {

        // Merging happens only when the list has lines and grouping is on. Otherwise -1 tells the
        // caller the line stays as entered.
        if (CollectionUtils.isNotEmpty(printLineProductList) && listener.shouldScannedProductsBeGrouped()) {
            int i = PrintLineProduct.search(printLineProductList, code);

            if (i < 0 || i >= printLineProductList.size())
                return -1;
            else {
                // The matching line is incremented before the manual line is removed, and i is
                // shifted down when the removed line came before it. The removal itself is not
                // reported, because the quantity moved to line i.
                addCodeScanNumber(i);

                removeAt(pos, false);
                if (pos < i)
                    i--;
                highlightItem(i);
                return i;
            }
        }
        else
            return -1;
    }

    @Override
    public void refreshProductInformation(final PrintLineProduct printLineProduct) {
        // Only lines with a code and no name, either empty or the unknown-product text, are
        // refreshed. Lines named unknown are retried each time this runs.
        if (printLineProduct.getCode() != null && (StringUtils.isEmpty(printLineProduct.getReference())
                || printLineProduct.getReference().equals(context.getResources().getString(R.string.global_unknown_product)))) {

            // Offline, the line keeps the unknown name, the device vibrates, and the row is
            // redrawn.
            if (WifiDialog.isWifiDisabled(context)) {
                printLineProduct.setReference(context.getString(R.string.global_unknown_product));
                // alert the user that we did not find any product name for his code
                AScannerActivity.vibrate(context, 500, 1);
                notifyItemChanged(PrintLineProduct.search(printLineProductList, printLineProduct.getCode()));
            } else {
                fetchProductInfo(printLineProduct.getCode(), printLineProduct, false);
            }
        }
    }

    @Override
    public PrintLineProduct refreshProductInformation(int pos) {
        // Returns the line so the caller can keep using it after the refresh starts.
        final PrintLineProduct printLineProduct = printLineProductList.get(pos);
        refreshProductInformation(printLineProduct);
        return printLineProduct;
    }

    @Override
    public void checkListEmptiness() {
        if (printLineProductList.isEmpty())
            listener.onNothingToShow();
    }

    @Override
    public void onRemove(int pos) {
        // A removal made by the user is always reported to the listener.
        removeAt(pos, true);
    }

    @Override
    public void onHighlight(int pos) {
        highlightItem(pos);
    }
}
