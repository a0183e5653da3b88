/*
 * Shows the details of one product on the price screen: the sale price with or without fees, the
 * last sale date, the first expiry date, reference prices, and a tick box that queues a label. The
 * product is held only in a field set by newInstance, and onCreateView reads the preferences
 * before calling setupUI to fill the views. Picking a date in the dialog opened from the expiry
 * text and ticking the label box each send an HttpTask PUT request. Both share mHttpTask and
 * cancel the previous request before starting their own.
 */
package com.obnorio.pdapharmagest;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obnorio.pdapharmagest.entities.json.JsonIMSPrice;
import com.obnorio.pdapharmagest.entities.json.JsonProductInformation;
import com.obnorio.pdapharmagest.rest.HttpTask;
import com.obnorio.pdapharmagest.rest.utils.RestUtils;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * The fragment is also the listener for the label tick box, so onCheckedChanged below handles its
 * changes.
 */
public class InfoPrixRempliFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Entité reçue via webservice et stockée.
     */
    private JsonProductInformation mRepInfoPrix;
    /**
     * Holds the latest request from either action; a new date pick or tick calls HttpTask.cancel
     * on it before starting another request.
     */
    private HttpTask mHttpTask;
    /**
     * Réutilisable pour les datePickerDialogs de modification des dates de péremption
     */
    private DatePickerDialog mDatePickerDialog;

    /**
     * setupUI declares a local of the same name that hides this field, so only onCheckedChanged
     * reads the field.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment InfoPrixRempliFragment.
     */
    public static InfoPrixRempliFragment newInstance(JsonProductInformation repInfoPrix) {
        InfoPrixRempliFragment fragment = new InfoPrixRempliFragment();
        // A fragment built any other way starts with a null product, which setupUI handles by
        // filling nothing and disabling the tick box.
        fragment.mRepInfoPrix = repInfoPrix;

        return fragment;
    }

    /**
     * Remplissage des éléments boutons, champs d'infos...
     * @param view La vue contenant les éléments.
     */
    void setupUI(View view) {

        final TextView prixDeVenteTextView = view.findViewById(R.id.prix_de_vente_text_view);
        LinearLayout otherPricesLinearLayout = view.findViewById(R.id.other_prices_linear_layout);
        TextView pmcTextView = view.findViewById(R.id.pmc_text_view);
        TextView pmcbTextView = view.findViewById(R.id.pmcb_text_view);
        TextView pzgpTextView = view.findViewById(R.id.pzgp_text_view);
        final TextView derniereVenteTextView = view.findViewById(R.id.derniere_vente_text_view);
        final TextView peremptionTextView = view.findViewById(R.id.peremption_text_view);
        final TextView prixDeVenteTitleTextView = view.findViewById(R.id.prix_de_vente_title_text_view);
        CheckBox etiquetteFacingCheckBox = view.findViewById(R.id.etiquette_facing_checkbox);

        Context context = getContext();
        // A missing HONORAIRES_VENTE_DIRECTE entry counts as 1, so fees are shown by default.
        SharedPreferences sharedPreferences = context.getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);
        boolean afficherHonorairesVenteDirecte =
                sharedPreferences.getInt("HONORAIRES_VENTE_DIRECTE", 1) == 1;

        peremptionTextView.setOnClickListener(view1 -> {
            // Clicks do nothing until a product is set.
            if (mRepInfoPrix != null) {
                // The dialog opens on the first listed expiry date, or on today when there is no
                // stock block or the list is null or empty.
                Date date = new Date();

                if (mRepInfoPrix.getStocks() != null && mRepInfoPrix.getStocks().getPeremptionDates() != null && !mRepInfoPrix.getStocks().getPeremptionDates().isEmpty()) {
                    date = mRepInfoPrix.getStocks().getPeremptionDates().get(0);
                }

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // The dialog gives months from 0 to 11 like Calendar, so LocalDate.of needs month1
                // + 1; e.g. month index 2 becomes month 3.
                mDatePickerDialog = new DatePickerDialog(getContext(), (datePicker, year1, month1, day1) -> {
                    Date date1;

                    // On API 26 and later the new date is midnight in the default zone. Earlier
                    // versions reuse the outer calendar, which keeps the time of day from the
                    // start date, but the formats below drop the time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        date1 = Date.from(LocalDate.of(year1, month1 + 1, day1).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
                    } else {
                        calendar.set(year1, month1, day1);
                        date1 = calendar.getTime();
                    }

                    HttpTask.cancel(mHttpTask);

                    // The product id and the new date, formatted as yyyyMMdd, are appended as
                    // separate path segments.
                    String url = new RestUtils.UrlBuilder(sharedPreferences)
                            .addPath("lgpi.query/rest/v1/offipda/modifdateperemp")
                            .addPath(mRepInfoPrix.getId())
                            .addPath(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date1))
                            .build();

                    Date finalDate = date1;
                    mHttpTask = new HttpTask("InfoPrixRempliFragment modif date peremption", getContext(), RestUtils.HttpMethod.PUT, url)
                            .setAuthorization()
                            .setAccept("application/json")
                            .setContentType("application/json");

                    mHttpTask.runAsyncTask(new HttpTask.TaskCallbackBuilder()
                            .onSuccess(result -> {
                                // The reply can arrive after the fragment is removed, and
                                // requireContext throws when detached, so the callback returns
                                // before touching views.
                                if (!isAdded()) {
                                    return;
                                }

                                // The view shows the picked date rather than one read back from
                                // the server. mRepInfoPrix keeps its old expiry list, so the next
                                // dialog still opens on the old date.
                                peremptionTextView.setText(new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(finalDate));
                                Toast.makeText(requireContext(), "Date de péremption modifiée !", Toast.LENGTH_SHORT).show();
                            }).build());

                }, year, month, day);
                mDatePickerDialog.show();
            }
        });

        if (mRepInfoPrix != null) {
            prixDeVenteTitleTextView.setText(R.string.InfoPrix_withoutFee);

            // BigDecimal.equals also compares scale, so only a zero with scale 0 counts as no fee;
            // 0.00 takes the fee branch.
            if (mRepInfoPrix.getHonoraryPrice().equals(BigDecimal.ZERO)) {
                prixDeVenteTitleTextView.setText(R.string.InfoPrix_prixVente);
                prixDeVenteTextView.setText(String.format(Locale.getDefault(), "%.2f", mRepInfoPrix.getPublicPrice()));
            } else {
                // With a fee, the preference chooses between the price with fees (value 1, the
                // default) and the plain public price.
                if (afficherHonorairesVenteDirecte) {
                    prixDeVenteTextView.setText(String.format(Locale.getDefault(), "%.2f", mRepInfoPrix.getPriceWithHonorary()));
                    prixDeVenteTitleTextView.setText(R.string.InfoPrix_withFee);
                } else {
                    prixDeVenteTextView.setText(String.format(Locale.getDefault(), "%.2f", mRepInfoPrix.getPublicPrice()));
                    prixDeVenteTitleTextView.setText(R.string.InfoPrix_withoutFee);
                }
            }

            // Both displayed dates use day/month/two-digit year in the default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());

            // Récupérer la date de dernière vente.
            if (mRepInfoPrix.getLastSale() != null) {
                // With no last sale, the view keeps its layout text.
                derniereVenteTextView.setText(dateFormat.format(mRepInfoPrix.getLastSale()));
            }

            // Récupérer la date de premier péremption.
            if (mRepInfoPrix.getStocks() != null && mRepInfoPrix.getStocks().getPeremptionDates() != null && !mRepInfoPrix.getStocks().getPeremptionDates().isEmpty()) {
                //Pour le moment, on ne remonte que la date de la prochaine péremption
                peremptionTextView.setText(dateFormat.format(mRepInfoPrix.getStocks().getPeremptionDates().get(0)));
            }

            etiquetteFacingCheckBox.setEnabled(true);
            // The comparison is exact and case sensitive, so only the string "true" ticks the box.
            etiquetteFacingCheckBox.setChecked(mRepInfoPrix.getFacingBasketTag().contentEquals("true"));

            // N'afficher les autres prix que si le serveur sélectionné n'est pas 1 et que les prix IMS ne sont pas tous nuls
            if (sharedPreferences.getInt("serveur_selected", 0) != 1
                    && CollectionUtils.isNotEmpty(mRepInfoPrix.getImsPrices())
                    && !mRepInfoPrix.getImsPrices().stream().allMatch(x -> x.getValue() != null && x.getValue().equals(BigDecimal.ZERO))) {
                otherPricesLinearLayout.setVisibility(View.VISIBLE);


                // Reset to dashes so that a type missing from the list shows "-"; if a type
                // appears more than once, the last match wins.
                pzgpTextView.setText("-");
                pmcTextView.setText("-");
                pmcbTextView.setText("-");
                for (JsonIMSPrice price : mRepInfoPrix.getImsPrices()) {
                    // Types match exactly: "PMC ZGP" fills the pzgp view, "PMC" fills the pmc view
                    // and "PMC GS" fills the pmcb view.
                    if (price.getType().equals("PMC ZGP")) {
                        pzgpTextView.setText(String.format(Locale.getDefault(), "%.2f", price.getValue()));
                    }

                    if (price.getType().equals("PMC")) {
                        pmcTextView.setText(String.format(Locale.getDefault(), "%.2f", price.getValue()));
                    }

                    if (price.getType().equals("PMC GS")) {
                        pmcbTextView.setText(String.format(Locale.getDefault(), "%.2f", price.getValue()));
                    }
                }
            } else {
                otherPricesLinearLayout.setVisibility(View.GONE);
            }
        } else {
            // With no product nothing is filled, and the box cannot be ticked from the screen.
            etiquetteFacingCheckBox.setEnabled(false);
        }

        etiquetteFacingCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_prix_rempli, container, false);
        // onCheckedChanged builds its URL from this field. setupUI sets that listener only after
        // the initial setChecked, so only the user's ticks fire it.
        sharedPreferences = requireContext().getSharedPreferences("obnorio_prefs", Context.MODE_PRIVATE);

        setupUI(view);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only ticking sends a request; unticking changes nothing on the server.
        if (b) {

            HttpTask.cancel(mHttpTask);

            // Unlike the expiry URL, a %d pattern and the product id are passed to addPath
            // together rather than as separate segments.
            String url = new RestUtils.UrlBuilder(sharedPreferences)
                    .addPath("lgpi.query/rest/v2/produit/%d/add-label-paper-to-printing-queue", mRepInfoPrix.getId())
                    .build();

            // This request shows a progress dialog and reports both outcomes as an OK or KO toast;
            // the box stays ticked after a failure.
            mHttpTask = new HttpTask("InfoPrixRempliFragment add label", getActivity(), RestUtils.HttpMethod.PUT, url)
                    .setProgressDialog()
                    .setAuthorization()
                    .setAccept("application/json")
                    .setContentType("application/json");

            mHttpTask.runAsyncTask(new HttpTask.TaskCallbackBuilder()
                    .onSuccess(result -> Toast.makeText(getActivity(), "OK", Toast.LENGTH_SHORT).show())
                    .onError(result -> Toast.makeText(getActivity(), "KO", Toast.LENGTH_SHORT).show())
                    .build());
        }
    }
}
