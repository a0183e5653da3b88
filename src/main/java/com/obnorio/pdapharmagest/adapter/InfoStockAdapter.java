/*
 * Lists a product's stock for each warehouse and geographical area, with editable stock, minimum
 * and maximum fields per row. When a field loses focus its text is validated and compared with the
 * model value; a change asks for confirmation and then sends a PUT through HttpTask. On success
 * the model takes the typed value and the host is asked to recompute its total, or the row is
 * reloaded from the product information service instead; on error the field is refilled from the
 * model and the total is requested again. Created holders are kept so one row at a time can be
 * highlighted.
 */
package com.obnorio.pdapharmagest.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.entities.json.JsonProductGeographicalStock;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.service.ProductInformationService;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class InfoStockAdapter extends RecyclerView.Adapter<InfoStockAdapter.InfoStockHolder> implements View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * Layout position of the row last clicked, set only when stock management is on.
	 */
	private int mSelectedItemIndex = -1;
	private final SharedPreferences sharedPreferences;
	private final boolean isGestionStock;
	private final String productCode;
	private final AppCompatActivity mHostingActivity;
	private List<JsonProductGeographicalStock> mItems;
	private InfoStockAdapterCallbacks mListener;
	/**
	 * Every holder made by onCreateViewHolder, in creation order; entries are only ever added, and
	 * an index in this list identifies a row for highlighting.
	 */
	private List<InfoStockHolder> viewHolders;

	public InfoStockAdapter(AppCompatActivity hostingActivity, List<JsonProductGeographicalStock> items, InfoStockAdapterCallbacks listener, boolean isGestionStock, String productCode) {
		this.mHostingActivity = hostingActivity;
		this.mItems = items;
		this.mListener = listener;
		// These preferences are handed to the URL builder and hold the serveur_selected value read
		// when a row is reloaded.
		this.sharedPreferences = hostingActivity.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
		this.isGestionStock = isGestionStock;
		this.productCode = productCode;
		this.viewHolders = new ArrayList<>();
	}

	@Override
	public InfoStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mHostingActivity).inflate(R.layout.list_item_info_stock, parent, false);
		InfoStockHolder holder = new InfoStockHolder(itemView);
		viewHolders.add(holder);
		// The index points into viewHolders and is fixed when the holder is created, so it stays
		// with the holder even after it is bound to another item.
		final int index = viewHolders.size() - 1;
		holder.itemView.setTag(holder);
		// Clicking a row highlights it, then puts focus and the keyboard on its stock field.
		holder.itemView.setOnClickListener(v -> {
			updateHighlights(index);
			holder.mStock.requestFocus();
			showKeyboard(holder.mStock);
		});
		return holder;
	}

	private void updateHighlights(int selectedViewIndex) {
		// Every known row is cleared before the chosen one is marked, so at most one row shows the
		// highlight.
		viewHolders.forEach(h -> h.itemView.setBackgroundResource(android.R.color.transparent));
		viewHolders.get(selectedViewIndex).itemView.setBackgroundResource(R.color.listItemPressedBackground);
	}

	private void showKeyboard(EditText stockEditText) {
		InputMethodManager imm = (InputMethodManager) mHostingActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(stockEditText, InputMethodManager.SHOW_IMPLICIT);
	}

	private void hideKeyboard(View v) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) mHostingActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	@Override
	public void onBindViewHolder(InfoStockHolder holder, int position) {
		JsonProductGeographicalStock geographicalStock = mItems.get(position);
		holder.bindInfoStockItem(geographicalStock, this);

		// Each bind requests focus for the stock field, selects its whole text and asks for the
		// keyboard.
		holder.mStock.setFocusableInTouchMode(true);
		holder.mStock.requestFocus();
		holder.mStock.setSelection(0, holder.mStock.getText().toString().length());
		showKeyboard(holder.mStock);

		putEditorActionListener(holder.mStock);
		putEditorActionListener(holder.mStockMini);
		putEditorActionListener(holder.mStockMaxi);

		// These listeners capture this bind's item and holder; rebinding the holder replaces them,
		// so a focus loss refers to the item bound last.
		holder.mStock.setOnFocusChangeListener((v, hasFocus) -> processChangedValue(hasFocus, geographicalStock, holder, FieldType.STOCK));
		holder.mStockMini.setOnFocusChangeListener((v, hasFocus) -> processChangedValue(hasFocus, geographicalStock, holder, FieldType.STOCK_MIN));
		holder.mStockMaxi.setOnFocusChangeListener((v, hasFocus) -> processChangedValue(hasFocus, geographicalStock, holder, FieldType.STOCK_MAX));
	}

	/**
	 * Permet le retrait du clavier apres clic sur le bouton OK
	 */
	private void putEditorActionListener(EditText stockEditText) {
		stockEditText.setOnEditorActionListener((v, actionId, event) -> {
			// Focus is cleared only for valid text, which, if the field had focus, fires its focus
			// listener and starts the update flow; invalid text keeps the field focused.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				if (isInputCorrect(stockEditText.getText().toString())) {
					stockEditText.clearFocus();
					hideKeyboard(stockEditText);
				}
				// The Done action is consumed whether or not the text was valid.
				return true;
			}
			return false;
		});
	}

	private boolean isInputCorrect(String value) {
		// Blank text and texts longer than six characters are refused with a message, so 1234567
		// is rejected while 999999 passes.
		if (StringUtils.isBlank(value)) {
			Toast.makeText(mHostingActivity, mHostingActivity.getResources().getString(R.string.msg_quantite_absente), Toast.LENGTH_SHORT).show();
		} else if (value.length() > 6) {
			Toast.makeText(mHostingActivity, mHostingActivity.getResources().getString(R.string.msg_quantite_long), Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	public int getTotalStock() {
		// Sums the model stock values rather than the field texts, so edits the server has not
		// accepted are not counted; an empty list gives 0.
		int totalStock = 0;
		for (JsonProductGeographicalStock stock : mItems) {
			totalStock += stock.getStock();
		}
		return totalStock;
	}

	@Override
	public void onClick(View v) {
		// Selection only changes when the adapter was built for stock management.
		if (isGestionStock) {
			InfoStockHolder holder = (InfoStockHolder) v.getTag();
			mSelectedItemIndex = holder.getLayoutPosition();
			notifyItemChanged(mSelectedItemIndex);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	private void processChangedValue(boolean hasFocus, JsonProductGeographicalStock stock, InfoStockHolder holder, FieldType fieldType) {
		// Only a loss of focus triggers the check.
		if (hasFocus) {
			return;
		}
		EditText editText;
		int initialValue;
		// Picks the field and its current model value; any type other than the two limits falls
		// back to the stock field.
		switch (fieldType) {
			case STOCK_MAX:
				editText = holder.mStockMaxi;
				initialValue = stock.getMaxStock();
				break;
			case STOCK_MIN:
				editText = holder.mStockMini;
				initialValue = stock.getMinStock();
				break;
			default:
				editText = holder.mStock;
				initialValue = stock.getStock();
				break;
		}
		if (!isInputCorrect(editText.getText().toString())) {
			return;
		}
		// Unchanged text sends nothing, e.g. a minimum of 5 left as 5.
		if (readValue(editText) == initialValue) {
			return;
		}
		confirmThenSendStockUpdate(stock, holder, editText, fieldType);
	}

	private void confirmThenSendStockUpdate(JsonProductGeographicalStock stock, InfoStockHolder holder, EditText editText, FieldType fieldType) {
		// When the minimum is editable and both limits are filled, a maximum below the minimum
		// (say max 4, min 10) is refused: the dialog only offers OK, which restores all three
		// fields from the model and returns focus to the edited field.
		if (stock.isMinStockEditable() && StringUtils.isNotBlank(holder.mStockMaxi.getText()) && StringUtils.isNotBlank(holder.mStockMini.getText())
				&& readValue(holder.mStockMaxi) < readValue(holder.mStockMini)) {
			new AlertDialog.Builder(mHostingActivity)
					.setMessage(R.string.stock_information_activity_stock_min_max_checked)
					.setPositiveButton(R.string.alertdialog_ok_button, (dialog, which) -> {
						resetStocks(stock, holder);
						editText.requestFocus();
						updateHighlights(viewHolders.indexOf(holder));
					})
					.create()
					.show();
		} else {
			// The last argument is true only for a maximum change on a row whose minimum is not
			// editable; that row is then reloaded after success instead of taking the typed value.
			new AlertDialog.Builder(mHostingActivity)
					.setMessage(R.string.confirm_change)
					.setPositiveButton(R.string.alertdialog_yes_button, (dialog, which) -> sendStockUpdate(stock, holder, editText, fieldType, FieldType.STOCK_MAX.equals(fieldType) && !stock.isMinStockEditable()))
					.setNegativeButton(R.string.alertdialog_no_button, (dialog, which) -> {
						resetStocks(stock, holder);
						editText.requestFocus();
						updateHighlights(viewHolders.indexOf(holder));
					})
					.create()
					.show();
		}
	}

	/**
	 * Refills all three fields from the model and asks the host to recompute its total.
	 */
	private void resetStocks(JsonProductGeographicalStock stock, InfoStockHolder holder) {
		holder.mStock.setText(String.valueOf(stock.getStock()));
		holder.mStockMaxi.setText(String.valueOf(stock.getMaxStock()));
		holder.mStockMini.setText(String.valueOf(stock.getMinStock()));
		mListener.requestUpdateTotal();
	}

	private int readValue(EditText editText) {
		// Callers check the text with isInputCorrect or for blankness before reading it.
		return Integer.parseInt(editText.getText().toString());
	}

	private void sendStockUpdate(JsonProductGeographicalStock stock, InfoStockHolder holder, EditText editText, FieldType fieldType, boolean refreshItem) {
		String url;
		AcceptStockInput acceptInput;
		RejectStockInput rejectInput;
		// Each case builds the request URL and two actions: one storing the typed value in the
		// model, one restoring the field from the model.
		switch (fieldType) {
			case STOCK_MAX:
				url = buildMinMaxUrl(stock, editText, false);
				// The field is read again when the response arrives, so the text shown at that
				// moment is what gets stored.
				acceptInput = () -> stock.setMaxStock(readValue(editText));
				rejectInput = () -> editText.setText(String.valueOf(stock.getMaxStock()));
				break;
			case STOCK_MIN:
				url = buildMinMaxUrl(stock, editText, true);
				acceptInput = () -> stock.setMinStock(readValue(editText));
				rejectInput = () -> editText.setText(String.valueOf(stock.getMinStock()));
				break;
			default:
				// Stock changes go to the modifstock path with the stock id, the new value and the
				// signed-in user's id.
				url = new RestUtils.UrlBuilder(sharedPreferences)
						.addPath("lgpi.query/rest/v1/offipda/modifstock")
						.addPath(stock.getId())
						.addPath(readValue(editText))
						.addPath(AuthenticationService.getUser(mHostingActivity).getId())
						.build();
				acceptInput = () -> stock.setStock(readValue(editText));
				rejectInput = () -> editText.setText(String.valueOf(stock.getStock()));
				break;
		}
		new HttpTask(InfoStockAdapter.class.getSimpleName(), mHostingActivity, RestUtils.HttpMethod.PUT, url)
				.setProgressDialog()
				.setAuthorization()
				.setAccept("application/json")
				.setContentType("application/json")
				.runAsyncTask(new HttpTask.TaskCallbackBuilder()
						.onSuccess(callback -> {
							Toast.makeText(mHostingActivity, "OK", Toast.LENGTH_SHORT).show();
							// Success either reloads the row, or commits the typed value and asks
							// the host to recompute its total.
							if (refreshItem) {
								refreshDataForItem(stock, holder);
							} else {
								acceptInput.updateStock();
								mListener.requestUpdateTotal();
							}
						})
						.onError(callback -> {
							// On error the field shows the model value again, so the model never
							// takes a value the server refused.
							Toast.makeText(mHostingActivity, "KO", Toast.LENGTH_SHORT).show();
							rejectInput.resetStock();
							mListener.requestUpdateTotal();
						})
						.build());
	}

	/**
	 * minMax selects the limit: true sends mini=true for the minimum, false sends mini=false for
	 * the maximum.
	 */
	private String buildMinMaxUrl(JsonProductGeographicalStock stock, EditText editText, boolean minMax) {
		return new RestUtils.UrlBuilder(sharedPreferences)
				.addPath("lgpi.query/rest/v1/offipda/modifstockminmax")
				.addPath(stock.getId())
				.addPath(readValue(editText))
				.addQueryParameter("mini", minMax)
				.build();
	}

	private void refreshDataForItem(JsonProductGeographicalStock initialValue, InfoStockHolder holder) {
		// When serveur_selected is 1 the product is fetched through executeForAllMatches and
		// applied in its callback; otherwise, including when the preference is unset and defaults
		// to 0, execute returns the product directly.
		if (sharedPreferences.getInt("serveur_selected", 0) == 1) {
			ProductInformationService.executeForAllMatches(mHostingActivity.getApplicationContext(), productCode, true, fetchedValue -> applyDataToItem(fetchedValue, initialValue, holder));
		} else {
			JsonProductInformation fetchedValue = ProductInformationService.execute(mHostingActivity.getApplicationContext(), productCode, true);
			applyDataToItem(fetchedValue, initialValue, holder);
		}
	}

	private void applyDataToItem(JsonProductInformation fetchedValue, JsonProductGeographicalStock initialValue, InfoStockHolder holder) {
		// Nothing happens unless a product was fetched with a non-empty list of location stocks.
		if (fetchedValue != null && fetchedValue.getStocks() != null && CollectionUtils.isNotEmpty(fetchedValue.getStocks().getGeographicalStocks())) {
			// Only the location with the same id as the edited row is copied; each value goes into
			// the model first, then into its field.
			fetchedValue.getStocks().getGeographicalStocks().stream()
					.filter(stock -> stock.getId() == initialValue.getId())
					.findAny().ifPresent(stock -> {
						initialValue.setMaxStock(stock.getMaxStock());
						holder.mStockMaxi.setText(String.valueOf(initialValue.getMaxStock()));
						initialValue.setMinStock(stock.getMinStock());
						holder.mStockMini.setText(String.valueOf(initialValue.getMinStock()));
						initialValue.setStock(stock.getStock());
						holder.mStock.setText(String.valueOf(initialValue.getStock()));
					});
		}
	}

	@FunctionalInterface
	private interface AcceptStockInput {
		void updateStock();
	}

	@FunctionalInterface
	private interface RejectStockInput {
		void resetStock();
	}

	public interface InfoStockAdapterCallbacks {
		void requestUpdateTotal();
	}

	public static class InfoStockHolder extends RecyclerView.ViewHolder {
		private TextView mDepotTV;
		private TextView mZoneGeoTV;
		private EditText mStock;
		private EditText mStockMini;
		private EditText mStockMaxi;

		public InfoStockHolder(View itemView) {
			super(itemView);
			mDepotTV = itemView.findViewById(R.id.list_item_info_stock_depot);
			mZoneGeoTV = itemView.findViewById(R.id.list_item_info_stock_zone_geo);
			mStock = itemView.findViewById(R.id.list_item_info_stock_stock_et);
			mStockMini = itemView.findViewById(R.id.list_item_info_stock_stock_mini_et);
			mStockMaxi = itemView.findViewById(R.id.list_item_info_stock_stock_maxi_et);
		}

		public void bindInfoStockItem(JsonProductGeographicalStock geographicalStock, InfoStockAdapter parentAdapter) {
			mDepotTV.setText(geographicalStock.getWarehouse());
			// A row without a geographical area shows an empty area label.
			if (geographicalStock.getGeographicalArea() != null) {
				mZoneGeoTV.setText(geographicalStock.getGeographicalArea().getLabel());
			} else {
				mZoneGeoTV.setText(null);
			}
			// The stock field is always editable; the two limits follow their own flags on the
			// item.
			prepareEditText(mStock, geographicalStock.getStock(), true, parentAdapter);
			prepareEditText(mStockMini, geographicalStock.getMinStock(), geographicalStock.isMinStockEditable(), parentAdapter);
			prepareEditText(mStockMaxi, geographicalStock.getMaxStock(), geographicalStock.isMaxStockEditable(), parentAdapter);
		}

		private void prepareEditText(EditText editText, int quantity, boolean editable, InfoStockAdapter parentAdapter) {
			editText.setText(String.format(Locale.getDefault(), "%d", quantity));
			editText.setTextColor(
					editable ?
							ContextCompat.getColor(itemView.getContext(), R.color.infostock) :
							ContextCompat.getColor(itemView.getContext(), R.color.grismoyen)
			);
			// Editable fields highlight their row on touch and return false so the touch still
			// reaches the field.
			if (editable) {
				editText.setFocusableInTouchMode(true);
				editText.setFocusable(true);
				editText.setOnTouchListener((v, motionEvent) -> {
					parentAdapter.updateHighlights(parentAdapter.viewHolders.indexOf(this));
					return false;
				});
			} else {
				// Read-only limits cannot take focus; clicking one highlights the row and moves
				// focus and the keyboard to the stock field.
				editText.setFocusable(false);
				editText.setOnClickListener(v -> {
					parentAdapter.updateHighlights(parentAdapter.viewHolders.indexOf(this));
					mStock.requestFocus();
					parentAdapter.showKeyboard(mStock);
				});
			}
		}

	}

	/**
	 * Names which of the three fields an edit concerns.
	 */
	private enum FieldType {
		STOCK,
		STOCK_MIN,
		STOCK_MAX
	}
}
