/*
 * Builds a list of products on the device from scans, manual additions and searches, then sends it
 * under a user-typed name to an export service. A ProductsAdapter holds the working list shown in
 * the RecyclerView, and a DatabaseController keeps a stored copy. On opening, the user may restore
 * a stored list; on leaving, a changed list may be saved; a successful export empties both. Both
 * objects are written to and read back from the instance-state bundle.
 */
package com.obnorio.pdapharmagest.tiles.exportlist;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.rest.dialog.WifiDialog;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tiles.exportlist.adapters.ProductsAdapter;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.DatabaseController;
import com.obnorio.pdapharmagest.tiles.exportlist.controllers.SwipeController;
import com.obnorio.pdapharmagest.tiles.exportlist.entities.Product;
import com.obnorio.pdapharmagest.tiles.exportlist.rest.ExportListService;
import com.obnorio.pdapharmagest.utils.ModalDialog;
import com.obnorio.pdapharmagest.utils.datamatrix.DatamatrixContainer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the adapter's update listener so that selecting a product scrolls the list to that
 * row.
 */
public class ExportListActivity extends AScannerActivity implements ProductsAdapter.OnUpdateListener {

    private RecyclerView mProducts;

    private ProductsAdapter mProductsAdapter;

    private DatabaseController mDatabaseController;

    @Override
    protected int getContentView() {
        return R.layout.activity_export_list;
    }

    @Override
    public void setupUI() {
        mProducts = findViewById(R.id.products);

        FloatingActionButton add = findViewById(R.id.add);
        // The add button calls addProduct with no arguments, while scans and unmatched searches
        // pass a code.
        add.setOnClickListener(view -> mProductsAdapter.addProduct());

        // The adapter receives the serveur_selected preference, defaulting to 0, and the same
        // value sets the search field's length limit in the menu.
        mProductsAdapter = new ProductsAdapter(this, mSharedPreferences.getInt("serveur_selected", 0));
        mProducts.setAdapter(mProductsAdapter);

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mProducts.setLayoutManager(linearLayout);

        DividerItemDecoration divider = new DividerItemDecoration(mProducts.getContext(), linearLayout.getOrientation());
        mProducts.addItemDecoration(divider);

        // The swipe direction is ignored. Every swipe the controller accepts removes the row at
        // the holder's absolute adapter position.
        SwipeController swipeController = new SwipeController(this) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder _viewHolder, int _swipeDirection) {
                ProductsAdapter adapter = ((ProductsAdapter) mProducts.getAdapter());
                adapter.removeAt(_viewHolder.getAbsoluteAdapterPosition());
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(mProducts);
    }

    @Override
    public void setupData() {
        mDatabaseController = new DatabaseController();
        // A stored list is offered for restore only when it is non-empty. Yes appends it to the
        // working list, and no discards it through deletePreviousExportList.
        List<Product> list = mDatabaseController.selectExportList();
        if (!list.isEmpty()) {
            ModalDialog.showDialog(
                    this,
                    false,
                    getString(R.string.export_list_activity_retrieve_list),
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.YESNO,
                    new ModalDialog.OnModalDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            mProductsAdapter.addAll(list);
                        }

                        @Override
                        public void onNegativeButton() {
                            mDatabaseController.deletePreviousExportList();
                        }
                    });
        }
    }

    @Override
    protected void saveData(Bundle _savedInstanceState) {
        // The cast only succeeds if getProducts returns an ArrayList. restoreData reads both
        // entries back under the same keys, so the keys must stay in step.
        _savedInstanceState.putParcelableArrayList("export-list-product", (ArrayList<Product>) mProductsAdapter.getProducts());
        _savedInstanceState.putParcelable("export-list-database-controller", mDatabaseController);
    }

    @Override
    protected void restoreData(Bundle _savedInstanceState) {
        // The saved products are appended to the adapter, and the parceled controller replaces the
        // current one.
        mProductsAdapter.addAll(_savedInstanceState.getParcelableArrayList("export-list-product"));
        mDatabaseController = _savedInstanceState.getParcelable("export-list-database-controller");
    }

    @Override
    public void onBackPressed() {
        // There are three outcomes. If both lists are empty, or the stored one is null with an
        // empty working list, the screen just closes. If the working list is non-empty and differs
        // from a non-null stored list, the user is asked to save, and the screen closes either
        // way. Every other case closes without asking. For example, an empty working list with a
        // non-empty stored list leaves storage untouched, and so does a non-empty working list
        // when the stored list is null.
        List<Product> previousProducts = mDatabaseController.selectExportList();
        List<Product> products = mProductsAdapter.getProducts();
        if (products.isEmpty() && (previousProducts == null || previousProducts.isEmpty())) {
            finish();
        } else if (previousProducts != null && !products.isEmpty() && !previousProducts.equals(products)) {
            ModalDialog.showDialog(
                    this,
                    false,
                    R.string.export_list_activity_save_list,
                    ModalDialog.ModalDialogType.ALERT,
                    ModalDialog.ModalDialogButtons.YESNO,
                    new ModalDialog.OnModalDialogListener() {
                        @Override
                        public void onPositiveButton() {
                            // Saving comes before finish so the stored copy holds exactly what was
                            // on screen when the user left.
                            mDatabaseController.saveExportList(products);
                            finish();
                        }

                        @Override
                        public void onNegativeButton() {
                            finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu _menu) {
        getMenuInflater().inflate(R.menu.export_list_menu, _menu);
        MenuItem searchItem = _menu.findItem(R.id.search);

        final SearchView searchView = (SearchView) searchItem.getActionView();
        ImageView searchByIconIcon = searchView.findViewById(androidx.appcompat.R.id.search_button);
        searchByIconIcon.setImageDrawable(getDrawable(R.drawable.round_manage_search_white_24dp));

        ImageView CLoseByIconIcon = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        CLoseByIconIcon.setImageDrawable(getDrawable(R.drawable.round_close_white_24dp));

        final EditText searchViewText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchViewText.setTextColor(Color.WHITE);
        InputFilter[] fArray = new InputFilter[1];
        // The search field accepts at most 13 characters when serveur_selected is 0 and 14
        // otherwise, with numeric input and a Done action.
        fArray[0] = new InputFilter.LengthFilter((mSharedPreferences.getInt("serveur_selected", 0) == 0) ? 13 : 14);
        searchViewText.setFilters(fArray);
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setQueryHint(getString(R.string.export_list_activity_search_hint));
        // Blank submissions do nothing. A match highlights that row and collapses the search, and
        // a miss asks whether to add the typed code as a new product.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String _query) {
                searchView.clearFocus();
                final String newQuery = _query;
                if (!StringUtils.isBlank(newQuery)) {
                    // Product.search returns the matching row's index, or -1 when no product
                    // matches the query.
                    int index = Product.search(mProductsAdapter.getProducts(), newQuery);
                    if (index != -1) {
                        mProductsAdapter.highlightItem(index);
                        searchView.setQuery("", false);
                        searchView.setIconified(true);
                    } else {
                        ModalDialog.showDialog(
                                ExportListActivity.this,
                                false,
                                R.string.export_list_activity_product_not_found,
                                ModalDialog.ModalDialogType.INFORMATION,
                                ModalDialog.ModalDialogButtons.YESNO,
                                new ModalDialog.OnModalDialogListener() {
                                    @Override
                                    public void onPositiveButton() {
                                        mProductsAdapter.addProduct(newQuery, null);
                                        searchView.setQuery("", false);
                                        searchView.setIconified(true);
                                    }

                                    @Override
                                    public void onNegativeButton() {
                                        // Declining keeps the query and selects all of it, so the
                                        // user can type a replacement straight away.
                                        searchViewText.selectAll();
                                    }
                                });
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place after
                // the listener runs.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String _string) {
                return false;
            }
        });

        return super.onCreateOptionsMenu(_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        if (_item.getItemId() == R.id.export) {
            // Export does nothing on an empty list. With Wi-Fi disabled it shows the Wi-Fi dialog
            // instead of the name prompt.
            if (!mProductsAdapter.getProducts().isEmpty()) {
                InputMethodManager imm = (InputMethodManager) ExportListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (WifiDialog.isWifiDisabled(this)) {
                    WifiDialog.show(this);
                } else {
                    EditText editTextName = new EditText(this);
                    editTextName.setInputType(InputType.TYPE_CLASS_TEXT);
                    editTextName.setTextColor(Color.BLACK);
                    editTextName.requestFocus();
                    AlertDialog alertDialog = new MaterialAlertDialogBuilder(this)
                            .setTitle(getResources().getString(R.string.export_list_activity_export_dialog_title))
                            .setMessage(getResources().getString(R.string.export_list_activity_export_dialog_message))
                            .setView(editTextName)
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.export_list_activity_export_dialog_send_button), (_dialog, _id) -> {
                                // An empty name cancels the dialog without sending anything.
                                if (editTextName.getText().toString().isEmpty()) {
                                    _dialog.cancel();
                                } else {
                                    AuthenticationService.User user = AuthenticationService.getUser(this);
                                    // The user's id is sent only when the current user has a
                                    // non-blank code, and null otherwise. The boolean result
                                    // chooses the toast. On success both the stored copy and the
                                    // working list are emptied, and on failure the list stays for
                                    // another attempt.
                                    if (ExportListService.execute(
                                            this,
                                            editTextName.getText().toString(),
                                            StringUtils.isNotBlank(user.getCode()) ? user.getId() : null,
                                            mProductsAdapter.getProducts())) {
                                        Toast.makeText(this,
                                                "Liste envoy\u00e9e avec succ\u00e8s vers LGPI",
                                                Toast.LENGTH_SHORT).show();
                                        mDatabaseController.deletePreviousExportList();
                                        mProductsAdapter.clear();
                                    } else {
                                        Toast.makeText(this,
                                                "Erreur lors de l'envoi de la liste vers LGPI. Consultez les logs pour plus de pr\u00e9cisions !",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                    // The keyboard is hidden after either outcome of the send.
                                    imm.hideSoftInputFromWindow(editTextName.getWindowToken(), 0);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.alertdialog_cancel_button), (dialog, id) -> dialog.cancel())
                            .create();
                    alertDialog.show();
                    // The dialog's buttons exist only once it has been shown, so the send button
                    // is disabled here. The watcher below then enables it whenever the name is
                    // non-blank.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    editTextName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence _s, int _start, int _count, int _after) {
                            // Do nothing, this is just an override
                        }

                        @Override
                        public void onTextChanged(CharSequence _s, int _start, int _before, int _count) {
                            // Do nothing, this is just an override
                        }

                        @Override
                        public void afterTextChanged(Editable _s) {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(StringUtils.isNotBlank(_s));
                        }
                    });
                }
            }
        } else if (_item.getItemId() == android.R.id.home) {
            // The toolbar's home arrow goes through onBackPressed, so leaving that way also gets
            // the save prompt.
            onBackPressed();
        }
        // Returning true marks every menu item as handled, including items matched by neither
        // branch.
        return true;
    }

    @Override
    public void onProductSelected(int _selectedItemPosition) {
        // The adapter calls this back, and scrolling brings the selected row into view.
        mProducts.scrollToPosition(_selectedItemPosition);
    }

    @Override
    public void onScannerData(String _scannedCode, String _flashCode, DatamatrixContainer _datamatrixContainer) {
        super.onScannerData(_scannedCode, _flashCode, _datamatrixContainer);
        // Each scan appends its flash code as a new product, whether or not a datamatrix was
        // decoded. Nothing here checks whether the code is already in the list.
        mProductsAdapter.addProduct(_flashCode, null);
    }
}
