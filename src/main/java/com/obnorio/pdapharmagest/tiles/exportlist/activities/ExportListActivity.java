/*
 * Screen for building a list of products from scanned or typed codes, held in a ProductsAdapter
 * and stored through DatabaseController. On start, a previously stored list can be reloaded or
 * discarded, and leaving with a changed list asks whether to save it. The options menu offers a
 * numeric search that highlights a matching product or offers to add the searched code. It also
 * offers an export that, with Wi-Fi on, asks for a text and sends it with the list and user id
 * through ExportListService. A successful export clears both the stored list and the adapter.
 */
package com.obnorio.pdapharmagest.tiles.exportlist.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.application.OffipdaApplication;
import com.obnorio.pdapharmagest.scanner.AOffipdaScannerActivity;
import com.obnorio.pdapharmagest.tiles.exportlist.adapters.ProductsAdapter;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.DatabaseController;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.SwipeController;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;
import com.obnorio.pdapharmagest.tiles.exportlist.rest.ExportListService;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.CodeDatamatrix;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExportListActivity extends AOffipdaScannerActivity implements ProductsAdapter.OnUpdateListener {

    private RecyclerView mProducts;
    private ProductsAdapter mProductsAdapter;
    /**
     * Created in setupData, written into the Bundle as a Parcelable and read back in restoreData.
     */
    private DatabaseController mDatabaseController;

    @Override
    public void setupData() {
        mDatabaseController = new DatabaseController();
        // A non-empty stored list is offered back, and declining deletes it. The positive button
        // uses mProductsAdapter, which setupUI creates.
        List<Product> exportList = mDatabaseController.selectExportList();
        if (!exportList.isEmpty()) {
            ModalDialog.showDialog(this, false, getString(R.string.export_list_activity_retrieve_list), ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                @Override
                public void onPositiveButton() {
                    mProductsAdapter.addAll(exportList);
                }

                @Override
                public void onNegativeButton() {
                    mDatabaseController.deletePreviousExportList();
                }
            });
        }
    }

    @Override
    public void setupUI() {
        mProducts = findViewById(R.id.products);
        FloatingActionButton add = findViewById(R.id.add);
        add.setOnClickListener(view -> mProductsAdapter.addProduct());
        // The server index from preferences (default 0) goes to the adapter. The same key sets the
        // search length limit in onCreateOptionsMenu.
        mProductsAdapter = new ProductsAdapter(this, mSharedPreferences.getInt("serveur_selected", 0));
        mProducts.setAdapter(mProductsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mProducts.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mProducts.getContext(), linearLayoutManager.getOrientation());
        mProducts.addItemDecoration(dividerItemDecoration);

        // Swiping a row removes the product at that row's adapter position.
        SwipeController swipeController = new SwipeController(this) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                ((ProductsAdapter) mProducts.getAdapter()).removeAt(viewHolder.getAbsoluteAdapterPosition());
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(mProducts);
    }

    @Override
    protected void saveData(Bundle state) {
        //On peut sauvegarder le produit
        state.putParcelableArrayList("export-list-product", (ArrayList<? extends Parcelable>) mProductsAdapter.getProducts());
        // The controller is saved with the products so that restoreData can put both back.
        state.putParcelable("export-list-database-controller", mDatabaseController);
    }

    @Override
    protected void restoreData(Bundle state) {
        // The saved products are added to the adapter's current content rather than replacing it.
        mProductsAdapter.addAll(state.getParcelableArrayList("export-list-product"));
        mDatabaseController = state.getParcelable("export-list-database-controller");
    }

    @Override
    public void onBackPressed() {
        // The screen closes at once when nothing is listed and nothing is stored. It also closes
        // when no stored list exists (null), the current list is empty, or it equals the stored
        // one. Otherwise the user is asked whether to save first.
        List<Product> savedProducts = mDatabaseController.selectExportList();
        List<Product> products = mProductsAdapter.getProducts();
        if (products.isEmpty() && (savedProducts == null || savedProducts.isEmpty())) {
            finish();
        } else if (savedProducts == null || products.isEmpty() || savedProducts.equals(products)) {
            finish();
        } else {
            // Example: stored list [A] and current list [A, B] are not equal, so this dialog
            // appears, and yes saves [A, B].
            ModalDialog.showDialog(this, false, R.string.export_list_activity_save_list, ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                @Override
                public void onPositiveButton() {
                    mDatabaseController.saveExportList(products);
                    finish();
                }

                @Override
                public void onNegativeButton() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onProductSelected(int position) {
        // Keeps the selected row on screen by scrolling to it.
        mProducts.scrollToPosition(position);
    }

    @Override
    public void onProductAdded() {
        // Inutile
    }

    @Override
    public void onProductDeleted() {
        // Inutile
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.export_list_menu, menu);
        MenuItem searchProduct = menu.findItem(R.id.search);
        SearchView sw = (SearchView) searchProduct.getActionView();
        // The SearchView's own icons and text field are found by their ids so they can be
        // restyled.
        ImageView searchIcon = sw.findViewById(R.id.search_button);
        searchIcon.setImageDrawable(getDrawable(R.drawable.round_manage_search_white_24dp));
        ImageView closeIcon = sw.findViewById(R.id.search_close_btn);
        closeIcon.setImageDrawable(getDrawable(R.drawable.round_close_white_24dp));
        EditText et = sw.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        // Search input is capped at 13 characters for server 0 and at 14 for any other server.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSharedPreferences.getInt("serveur_selected", 0) == 0 ? 13 : 14)});
        sw.setInputType(InputType.TYPE_CLASS_NUMBER);
        sw.setImeOptions(EditorInfo.IME_ACTION_DONE);
        sw.setQueryHint(getString(R.string.export_list_activity_search_hint));
        sw.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                sw.clearFocus();
                // Blank queries are ignored.
                if (!StringUtils.isBlank(query)) {
                    // Product.search returns -1 when nothing matches. Otherwise the match is
                    // highlighted and the search box is emptied and collapsed.
                    int position = Product.search(mProductsAdapter.getProducts(), query);
                    if (position != -1) {
                        mProductsAdapter.highlightItem(position);
                        sw.setQuery("", false);
                        sw.setIconified(true);
                    } else {
                        // When nothing matches, the user may add the searched code as a new
                        // product. Declining selects the text for retyping.
                        ModalDialog.showDialog(ExportListActivity.this, false, R.string.export_list_activity_product_not_found, ModalDialog.ModalDialogType.INFORMATION, ModalDialog.ModalDialogButtons.YESNO, new ModalDialog.OnModalDialogListener() {
                            @Override
                            public void onPositiveButton() {
                                mProductsAdapter.addProduct(query, null);
                                sw.setQuery("", false);
                                sw.setIconified(true);
                            }

                            @Override
                            public void onNegativeButton() {
                                et.selectAll();
                            }
                        });
                    }
                }
                // Returning false lets the SearchView also perform its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.export) {
            // Export does nothing when the list is empty. Without Wi-Fi, only an alert is shown.
            if (!mProductsAdapter.getProducts().isEmpty()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                OffipdaApplication application = (OffipdaApplication) getApplicationContext();
                if (application.isWifiEnabled()) {
                    final EditText input = new EditText(this);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setTextColor(Color.BLACK);
                    input.requestFocus();
                    final AlertDialog alert = new MaterialAlertDialogBuilder(this).setTitle(getResources().getString(R.string.export_list_activity_export_dialog_title)).setMessage(getResources().getString(R.string.export_list_activity_export_dialog_message)).setView(input).setCancelable(false).setPositiveButton(getResources().getString(R.string.export_list_activity_export_dialog_send_button), (dialog, which) -> {
                        // Sending with empty text just cancels the dialog.
                        if (input.getText().toString().isEmpty()) {
                            dialog.cancel();
                        } else {
                            // The internal user id is sent only when a user name is stored;
                            // otherwise null is passed. On success the stored list is deleted and
                            // the adapter cleared, so leaving afterwards closes without a prompt.
                            if (ExportListService.execute(ExportListActivity.this, input.getText().toString(), StringUtils.isNotBlank(mSharedPreferences.getString("user_name", null)) ? mSharedPreferences.getString("user_id_interne", null) : null, mProductsAdapter.getProducts())) {
                                Toast.makeText(ExportListActivity.this, "Liste envoyée avec succès vers LGPI", Toast.LENGTH_SHORT).show();
                                mDatabaseController.deletePreviousExportList();
                                mProductsAdapter.clear();
                            } else {
                                Toast.makeText(ExportListActivity.this, "Erreur lors de l'envoi de la liste vers LGPI. Consultez les logs pour plus de précisions !", Toast.LENGTH_SHORT).show();
                            }
                            // The keyboard is hidden after each send attempt, whether it succeeded
                            // or failed.
                            inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                        }
                    }).setNegativeButton(getResources().getString(R.string.alertdialog_cancel_button), (dialog, which) -> dialog.cancel()).create();
                    alert.show();
                    // The send button stays disabled until the watcher sees non-blank text.
                    // getButton returns the button only after show(), hence this order.
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    input.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(StringUtils.isNotBlank(editable));
                        }
                    });
                } else {
                    ModalDialog.showDialog(this, false, "Pas de wifi", ModalDialog.ModalDialogType.ALERT, ModalDialog.ModalDialogButtons.OK, null);
                }
            }

        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar home button goes through the same save prompt as the back key.
            onBackPressed();
        }
        // Returns true for every item, including items not handled here.
        return true;
    }

    @Override
    public void onScannerData(String raw, String code, CodeDatamatrix codeDatamatrix) {
        // Each accepted scan adds its code as a new product. The raw data and the Data Matrix
        // details are not used.
        mProductsAdapter.addProduct(code, null);
    }

    @Override
    public void onRejectScannerData(String raw) {
        Toast.makeText(this, R.string.zebra_scanner_incorrect_code, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_export_list;
    }
}
