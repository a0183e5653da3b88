package com.obnorio.pdapharmagest.tag.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnorio.pdapharmagest.R;
import com.obnorio.pdapharmagest.databinding.ListItemTagBinding;
import com.obnorio.pdapharmagest.rest.object.Result;
import com.obnorio.pdapharmagest.tag.enums.TagUsageEnum;
import com.obnorio.pdapharmagest.tag.object.Tag;
import com.obnorio.pdapharmagest.tag.object.TagTemplate;
import com.obnorio.pdapharmagest.tag.rest.TagService;
import com.obnorio.pdapharmagest.utils.Toolbox;
import com.obnorio.pdapharmagest.utils.components.DrawableUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 *  RecyclerViewAdapter permettant les actions de suppression/ajout avec un clic sur le tag
 * */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    /**le contexte d'exécution*/
    private final Context context;

    /**l'objet cible auquel les tags sont associés*/
    private int objetCibleId;

    /**détermine si c'est un nouveau produit ou non*/
    private boolean newProduct;

    /**la liste des templates possible*/
    private List<TagTemplate> tagTemplate;

    /**la liste des tags déjà créés*/
    private List<Tag> items = new ArrayList<>();

    /**les sous callback à appeler*/
    private final Toolbox.Callback callback;

    /**
     * Stamped on every tag passed to updateTag. A non-zero operator on an unsaved tag is what
     * marks it as selected locally.
     */
    private int operateurId;

    private final TagUsageEnum usage;


    public void setNewProduct(boolean newProduct) {
        this.newProduct = newProduct;
    }

    public void setObjetCibleId(int objetCibleId) {
        this.objetCibleId = objetCibleId;
    }

    public void setOperateurId(int operateurId) {
        this.operateurId = operateurId;
    }

    public void setTagTemplate(List<TagTemplate> tagTemplate) {
        this.tagTemplate = tagTemplate;
    }


    public Context getContext() {
        return context;
    }

    /**
     * context and newProduct must be assigned before setItems, which reads both. callback is only
     * used later, by the click paths.
     */
    public TagAdapter(Context context, List<Tag> items, int objetCibleId, boolean newProduct, List<TagTemplate> tagTemplate, int operateurId, TagUsageEnum usage, Toolbox.Callback callback) {
        this.context = context;
        this.objetCibleId = objetCibleId;
        this.newProduct = newProduct;
        this.tagTemplate = tagTemplate;
        this.operateurId = operateurId;
        this.usage = usage;
        setItems(items);
        this.callback = callback;
    }

    public List<Tag> getItems() {
        return items;
    }

    public int getObjetCibleId() {
        return objetCibleId;
    }

    public int getOperateurId() {
        return operateurId;
    }

    public boolean isNewProduct() {
        return newProduct;
    }

    public List<TagTemplate> getTagTemplate() {
        return tagTemplate;
    }

    public TagUsageEnum getUsage() {
        return usage;
    }

    public Toolbox.Callback getCallback() {
        return callback;
    }

    /**
     * Recharge depuis le serveur les tags de l'objet cible pour réinitialiser les tags affichés
     * */
    private void getAllTags() {
        // On success the list is rebuilt from the server. On failure only a toast is shown and the
        // current items stay as they are.
        TagService.getAllTagsByObjetCibleId(context, this::updateAllTags, response -> showWarning(R.string.miseenrayon_error), objetCibleId);
    }

    private void updateAllTags(Result result) {
        // A failed result gives an empty list, so after the merge every template shows as a blank,
        // unselected tag.
        List<Tag> items = Tag.fromResult(result);
        // Appends in place and the return value is ignored, so items must stay a modifiable list.
        Tag.mergeListsTag(items, tagTemplate);
        setItems(items);
    }

    /** Instancie les composants du tag
     * @return TagViewHolder*/
    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_tag, parent, false);
        ListItemTagBinding binding = DataBindingUtil.bind(view);
        return new TagViewHolder(binding, this);
    }

    /**
     * Lie le tag au ViewHolder et positionne la couleur du bouton (blanc si le tag n'est pas sélectionné)
     *
     * @see TagViewHolder
     */
    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, final int position) {
        holder.binding.setNewProduct(newProduct);

        final Tag tag = items.get(position);
        holder.binding.setItem(tag);
        // The binding sets the text colour; it runs now so the filter colours below stay.
        holder.binding.executePendingBindings();

        // A tag takes its template colour once saved, or, on a new product, once updateTag has set
        // an operator locally. Otherwise it stays white.
        // Filter tags follow the toggled state of their template instead.
        if (usage == TagUsageEnum.MISE_EN_RAYON_HISTORY_FILTER) {
            if (tag.getOffipdaTagTemplate().isToggled()) {
                holder.binding.tag.setBackgroundColor(Color.rgb(11, 52, 80));
                holder.binding.tag.setTextColor(Color.WHITE);
            } else {
                holder.binding.tag.setBackgroundColor(Color.WHITE);
                holder.binding.tag.setTextColor(Color.BLACK);
            }
        } else if (tag.getOffipdaTagId() == 0 && (tag.getOperateurId() == 0 || !newProduct)) {
            final int[] color = DrawableUtils.WHITE_RGB;
            changeTagButtonBackground(holder.binding.tag, color);
        } else {
            final int[] color = tag.getOffipdaTagTemplate().getRgb();
            changeTagButtonBackground(holder.binding.tag, color);
        }

    }

    /**
     * Change la couleur du tag
     * */
    private void changeTagButtonBackground(MaterialButton tagButton, int[] rgb) {
        // Needs at least three components. Color.rgb does not clamp them, so each should be within
        // 0 to 255.
        tagButton.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
    * Permet d'actualiser les tags enregistrés.
    * <p></p>
     * Si c'est un nouveau Produit, on ne veut pas garder tout les tags déjà enregistrés.
    */
    public void setItems(List<Tag> items) {
        // A fresh list is needed here because onClick passes this.items back in. Calling clear()
        // on it would also empty the argument before addAll.
        if (newProduct) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        // Blank labels are filled from the string resource named after the lowercased labelKey.
        // This changes the Tag objects themselves, and a missing resource makes getString throw.
        items.stream().filter(tag -> StringUtils.isBlank(tag.getCustomLabel())).forEach(tag -> {
            int resId = context.getResources().getIdentifier("miseenrayon_tag_template_" + tag.getOffipdaTagTemplate().getLabelKey().toLowerCase(), "string", context.getPackageName());
            tag.setCustomLabel(context.getString(resId));
        });

        // Every label is non-null by now, so this case-sensitive natural sort never meets a null.
        this.items.addAll(items.stream()
                .sorted(Comparator.comparing(Tag::getCustomLabel))
                .collect(Collectors.toList()));
        notifyDataSetChanged();
    }

    /***
     * Efface les tags choisies.
     * <p></p>
     * Pour un nouveau produit, le tag est retiré localement ; sinon TagService.deleteTags lance la suppression REST
     * @see TagService#deleteTags
     * */
    public void deleteTag(int tagId, Tag tagToDelete, boolean isRefresh) {
        // Local deselection. removeIf also drops tagToDelete, since it holds the same template
        // instance, and re-adds it with operator 0 so the template stays visible, unselected.
        // tagId is not used on this path.
        if (newProduct && tagToDelete.getOffipdaTagId() == 0) {
            this.items.removeIf(it -> it.getOffipdaTagTemplate() == tagToDelete.getOffipdaTagTemplate());
            tagToDelete.setOperateurId(0);
            this.items.add(tagToDelete);

            if (isRefresh)
                callback.onCallBack();
        } else {
            // Saved tags are deleted on the server. The refresh runs only on success, because no
            // error handler is passed.
            TagService.deleteTags(context, tagId, it -> refreshInfoTag(isRefresh), null);
        }
    }

    /***
     * Recalcule la liste des tags ou renvoie l'information de modification à la vue parente.
     * <p></p>
     * isRefresh, dans le fragment d'historique, entraîne la suppression de l'item à l'écran.
     * @See TagAdapter.setItems(List<Tag>)
     * */
    public void refreshInfoTag(boolean isRefresh) {
        // false reloads the whole list from the server. true leaves it to the parent, which in the
        // history removes the row.
        if (!isRefresh) {
            getAllTags();
        } else {
            callback.onCallBack();
        }
    }

    /**
     * Modification des item composant les tags par ajout
     * <p></p>
     * L'envoi au serveur n'a lieu que si on n'est pas dans l'écran "nouveau produit"
     */
    public void updateTag(Tag tag) {
        // Stamping the operator is what marks the tag as selected. On a new product nothing is
        // sent, and the change stays local.
        tag.setObjetCibleId(objetCibleId);
        tag.setOperateurId(operateurId);
        if (!newProduct) {
            // A successful post reloads the server list, replacing the local items.
            TagService.postOneTag(context, tag, it -> getAllTags(), response -> {
                tag.setOperateurId(0);
                showWarning(R.string.miseenrayon_error);
            });
        }
    }

    /**
     * autre vue de callback en cas de non succès
     */
    private void showWarning(int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }

    public void onItemClicked(Tag tag) {
    }

    /**
     * ViewHolder contenant le item tag (= le binding), le gestionnaire d'action (= callback au clic), ainsi que le style type (= positionnement des listeners)
     */
    public static class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ListItemTagBinding binding;
        private final TagAdapter adapter;


        public TagViewHolder(ListItemTagBinding binding, TagAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            // Usage must be set first, because the calls below read it back from the binding.
            binding.setUsage(adapter.usage);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            binding.setController(this);
            // Radius is 20 for the compact list and 40 for the other usages. setPadding takes
            // pixels.
            binding.tag.setCornerRadius(binding.getUsage().equals(TagUsageEnum.MISE_EN_RAYON_LIST) ? 20 : 40);
            if (binding.getUsage().equals(TagUsageEnum.MISE_EN_RAYON_HISTORY_LIST)) {
                binding.tag.setIcon(ContextCompat.getDrawable(adapter.context, R.drawable.icon_delete));
                binding.tag.setPadding(15, 0, 15, 0);
            } else if (binding.getUsage().equals(TagUsageEnum.MISE_EN_RAYON_LIST)) {
                binding.tag.setPadding(15, 0, 15, 0);
            }
        }

        public String abbreviation(TagTemplate template) {
            int resId = adapter.context.getResources().getIdentifier("miseenrayon_tag_template_abbreviation_" + template.getLabelKey().toLowerCase(), "string", adapter.context.getPackageName());
            // The resource text is used as a format string with no arguments, so a literal percent
            // sign must be written as %%.
            return String.format(adapter.context.getResources().getString(resId));
        }

        public String tagName(TagTemplate template) {
            // The compact list shows the abbreviation, and every other usage shows the full
            // template name.
            String searchString = (binding.getUsage() == TagUsageEnum.MISE_EN_RAYON_LIST) ? "miseenrayon_tag_template_abbreviation_" : "miseenrayon_tag_template_";
            int resId = adapter.context.getResources().getIdentifier(searchString + template.getLabelKey().toLowerCase(), "string", adapter.context.getPackageName());
            return String.format(adapter.context.getResources().getString(resId));
        }

        /**
         * Détermine la méthode à lancer selon le style et l'opérateur / non-opérateur
         */
        @Override
        public void onClick(View v) {
            Tag tag = binding.getItem();


            switch (adapter.usage) {
                case MISE_EN_RAYON_DETAIL: {
                    adapter.onItemClicked(tag);
                    // Unsaved and without an operator means select. Anything else, whether saved
                    // or selected locally, means deselect.
                    if (tag.getOffipdaTagId() == 0 && tag.getOperateurId() == 0) {
                        adapter.updateTag(tag);
                    } else {
                        adapter.deleteTag(tag.getOffipdaTagId(), tag, false);
                    }
                    // Re-sorts after the local change. Passing this list is fine only because on a
                    // new product setItems builds a new list instead of clearing this one.
                    if (adapter.isNewProduct()) {
                        adapter.setItems(adapter.items);
                    }
                    break;
                }
                case MISE_EN_RAYON_HISTORY_FILTER: {
                    // Filter toggles stay local and are never sent to the server. The parent is
                    // notified from toggleBackground.
                    toggleBackground(binding.tag, tag);
                    break;
                }
                case MISE_EN_RAYON_HISTORY_LIST: {
                    adapter.onItemClicked(tag);
                    // Only tags saved on the server can be deleted from the history. isRefresh
                    // true lets the parent remove the row.
                    if (tag.getOffipdaTagId() != 0) {
                        adapter.deleteTag(tag.getOffipdaTagId(), tag, true);
                    }
                    break;
                }
            }
        }

        private void toggleBackground(MaterialButton tagButton, Tag tag) {
            // The colour follows the state before the flip. The flag lives on the TagTemplate, so
            // every tag sharing that instance sees the change.
            if (!tag.getOffipdaTagTemplate().isToggled()) {
                tagButton.setBackgroundColor(Color.rgb(11, 52, 80));
                tagButton.setTextColor(Color.WHITE);
            } else {
                tagButton.setBackgroundColor(Color.WHITE);
                tagButton.setTextColor(Color.BLACK);
            }
            tag.getOffipdaTagTemplate().setToggled(!tag.getOffipdaTagTemplate().isToggled());
            // Called after the flip, so the parent reads the new toggled state.
            adapter.callback.onCallBack();
        }

    }
}
