package com.obnorio.pdapharmagest.tiles.tag.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.math.RoundingMode;

import androidx.recyclerview.widget.RecyclerView;

import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.tiles.tag.entities.ProductInformationsPOJO;

public class EtiquetteViewHolder extends RecyclerView.ViewHolder {

    private final TextView tagDesignation;
    private final FrameLayout frameLayout;
    private final TextView tagRefImage;
    private final TextView tagRef;
    private final TextView tagPrice;
    private final Context mContext;

    private ProductInformationsPOJO mProduct;

    /**
     * Looks up all five views once, so rebinding a recycled row does not repeat the findViewById
     * calls. The context is kept to read the currency label from string resources.
     */
    public EtiquetteViewHolder(View itemView, Context context) {
        super(itemView);
        tagDesignation = itemView.findViewById(R.id.tagDesignation_TextView);
        frameLayout = itemView.findViewById(R.id.barcode_small_container);
        tagRefImage = itemView.findViewById(R.id.tagReferenceImage_textView);
        tagRef = itemView.findViewById(R.id.TagReference_TextView);
        tagPrice = itemView.findViewById(R.id.TagPrice_TextView);
        mContext = context;
    }

    /**
     * With a null product the method does nothing, so a recycled row keeps showing the previous
     * product's text.
     */
    public void bind(ProductInformationsPOJO product) {
        if (product != null) {
            mProduct = product;

            tagDesignation.setText(mProduct.getDesignation());
            tagRef.setText(mProduct.getReference());
            // The price is rounded to two places half-up and then formatted with "%.2f" in the
            // default locale, followed by the currency string. Example: 3.456 becomes 3.46, so the
            // row shows "3.46 " plus the label. It throws if the product has no price.
            tagPrice.setText(String.format("%.2f " + mContext.getResources().getString(R.string.InfoPrix_euro), mProduct.getPrice().setScale(2, RoundingMode.HALF_UP)));
        }
    }
}
