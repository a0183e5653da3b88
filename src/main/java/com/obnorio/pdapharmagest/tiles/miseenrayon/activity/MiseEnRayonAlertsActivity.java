/*
 * Shows the products from the tag history that carry tags, and narrows them by toggled tag
 * templates. The list first comes from the history JSON passed in the intent, or from
 * MiseEnRayonService when the intent has no extras; refreshData reloads it from the service.
 * TagService supplies the templates that build the filter chips, and their adapter is handed
 * callback. callback narrows productsWithTag into the displayed list. productsWithTag holds the
 * full list, and the adapter holds the filtered view of it.
 */
package com.obnorio.pdapharmagest.tiles.miseenrayon.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.obnorio.pdapharmagest.ABaseActivity;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;
import com.obnorio.pdapharmagest.databinding.ActivityMiseenrayonAlertsBinding;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.scanner.AScannerActivity;
import com.obnorio.pdapharmagest.tag.adapter.TagAdapter;
import com.obnorio.pdapharmagest.tag.enums.TagTemplateModule;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.ProductWithTag;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tag.object.TagTemplate;
import com.obnorio.pdapharmagest.tag.rest.TagService;
import com.obnorio.pdapharmagest.tiles.miseenrayon.adapter.MiseEnRayonTagAdapter;
import com.obnorio.pdapharmagest.tiles.miseenrayon.rest.MiseEnRayonService;
import com.obnorio.pdapharmagest.utils.MaterialDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class MiseEnRayonAlertsActivity extends ABaseActivity<ActivityMiseenrayonAlertsBinding> {
    private final MaterialDialogBuilder dialogBuilder = new MaterialDialogBuilder(this);
    private List<TagTemplate> tagTemplates;
    /**
     * Full unfiltered list; callback filters from it, not from the adapter's items.
     */
    private List<ProductWithTag> productsWithTag = new ArrayList<>();
    private MiseEnRayonTagAdapter adapter;
    private TagAdapter adapterForFilter;
    @Override
    protected int getContentView() {
        return R.layout.activity_miseenrayon_alerts;
    }

    @Override
    protected void setupUI() {
    }

    @Override
    protected void setupData() {
        binding.setController(this);
        // The adapter gets refreshData as its callback so it can trigger a reload.
        adapter = new MiseEnRayonTagAdapter(this, this::refreshData);
        binding.manualRecylerView.setAdapter(adapter);
        binding.manualRecylerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // When extras exist, the list from the intent is shown as sent, including products without
        // tags, and no request is made.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String historyString = extras.getString("EXTRA_MISEENRAYON_HISTORY");
            TypeReference<List<ProductWithTag>> typeRef = new TypeReference<List<ProductWithTag>>() {};
            try {
                productsWithTag = new ArrayList<>(new ObjectMapper().readValue(historyString, typeRef));
                adapter.setItems(productsWithTag);
                binding.setItemsCount(productsWithTag.size());
                binding.historyLoader.setVisibility(View.GONE);
            } catch (JsonProcessingException e) {
                // A history string that cannot be parsed is rethrown unchecked, so setup ends with
                // an exception.
                throw new RuntimeException(e);
            }
        } else {
            refreshData();
        }

        // Templates load alongside the list; until they arrive tagTemplates is null, and callback
        // treats that as no filter.
        TagService.getAllTagsTemplateByModule(this, this::processResult, result -> showWarning(R.string.miseenrayon_error),
                TagTemplateModule.MISEENRAYON_PRODUIT);
        binding.textViderListe.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void processResult(Result result) {
        tagTemplates = TagTemplate.fromResult(result);
        createAdapterForTag(tagTemplates);
    }

    private void showWarning(int message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        // This activity extends ABaseActivity, so the scanner's static beep and vibrate helpers
        // are called through the class.
        AScannerActivity.beep(28, 200);
        AScannerActivity.vibrate(this, 300, 2);
    }

    public void callback() {
        // Toggled templates form an any-of filter: with templates 4 and 9 toggled, a product
        // tagged with template 9 is kept and one tagged only with 2 is dropped.
        List<TagTemplate> filters = tagTemplates == null ? new ArrayList<>()
                : (tagTemplates.stream().filter(TagTemplate::isToggled).collect(Collectors.toList()));
        List<ProductWithTag> tags = new ArrayList<>();
        if (filters.isEmpty()) {
            binding.setHasFilter(false);
            tags.addAll(productsWithTag);
        } else {
            binding.setHasFilter(true);
            List<Integer> modules = filters.stream().map(TagTemplate::getTagTemplateId).collect(Collectors.toList());
            for (ProductWithTag product: productsWithTag) {
                for (Tag tag: product.getTags()) {
                    if (modules.stream().anyMatch(id -> tag.getOffipdaTagTemplate().getTagTemplateId() == id.intValue())) {
                        tags.add(product);
                        // Stops at the first matching tag, so a product with tags from both
                        // toggled templates is added once.
                        break;
                    }
                }
            }
        }
        // isEqualCollection compares elements and their counts but not their order, so the adapter
        // is reset only when membership changes.
        if (!CollectionUtils.isEqualCollection(tags, adapter.getItems())) {
            adapter.setItems(tags);
        }
    }


    public void messageConfirmationDeleteAllTagsDialog() {
        // Asks for confirmation and hands deleteAllTagsByModule to the builder as the second
        // callback.
        dialogBuilder.reset()
                .title(R.string.miseenrayon_warning_delete_all_alerts_title)
                .icon(R.drawable.warning_icon)
                .content(R.string.miseenrayon_warning_delete_all_alerts_content)
                .accept(R.string.alertdialog_yes_button)
                .cancel(R.string.alertdialog_cancel_button)
                .callbacks(null, this::deleteAllTagsByModule)
                .show();
    }
    public void deleteAllTagsByModule() {
        // Deletes the module's tags through TagService, then reloads; a failure only warns.
        TagService.deleteAllTagsByModule(this, result -> refreshData(), result -> showWarning(R.string.miseenrayon_error),
                TagTemplateModule.MISEENRAYON_PRODUIT);
    }

    private void createAdapterForTag(List<TagTemplate> tagTemplates) {
        // Built only once; later template results do not replace the existing filter adapter.
        if (adapterForFilter == null) {
            List<Tag> tags = new ArrayList<>();
            // Starts from an empty tag list, so the chips come only from the templates.
            tags = Tag.mergeListsTag(tags, tagTemplates);
            adapterForFilter = new TagAdapter(this, tags, 0, false, tagTemplates, AuthenticationService.getUser(this).idAsInteger(), TagUsageEnum.MISE_EN_RAYON_HISTORY_FILTER, this::callback);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            binding.filterRecylerView.setLayoutManager(layoutManager);
            binding.filterRecylerView.setAdapter(adapterForFilter);

        }
    }

    private void refreshData() {
        binding.historyLoader.setVisibility(View.VISIBLE);
        MiseEnRayonService.getHistorique(this, this::updateDisplayedProducts, this::updateDisplayedProducts);
    }

    private void updateDisplayedProducts(Result result) {
        try {
            List<ProductWithTag> products;
            try {
                if (result.success()) {
                    TypeReference<List<ProductWithTag>> typeRef = new TypeReference<List<ProductWithTag>>() {};
                    // Products whose tags are null or empty are dropped from the reply.
                    products = result.readJsonAs(typeRef).stream().filter(p -> CollectionUtils.isNotEmpty(p.getTags()))
                            .collect(Collectors.toList());
                } else {
                    // A failed call keeps the list shown and says so, rather than showing no alerts.
                    showWarning(R.string.miseenrayon_error);
                    return;
                }
            } catch (JsonProcessingException e) {
                Log.e("MiseEnRayonAlertsActivity", "Error while deserializing list of resupplies: ", e);
                showWarning(R.string.miseenrayon_error);
                // The return still runs the finally block, so the loader is hidden on every path.
                return;
            }
            this.productsWithTag = products;
            adapter.setItems(products);
            // The count is taken before callback filters, so it shows all tagged products, not the
            // filtered number.
            binding.setItemsCount(adapter.getItemCount());
            // Reapplies any toggled filters to the fresh list.
            callback();
        } finally {
            binding.historyLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.miseenrayon_alerts_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.miseenrayon_alerts_refresh) {
            refreshData();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 reloads whatever the result code.
        if (requestCode == 3) {
            refreshData();
        }
    }

    @Override
    protected boolean hasDataBinding() {
        return true;
    }

    @Override
    protected void saveData(Bundle savedInstanceState) {
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }
}
