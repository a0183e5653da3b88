/*
 * Typed navigation action from the barcode screen to product search, packing a required product
 * code and an optional destination id into a Bundle. Callers get an instance from the static
 * factory, may chain setters, and NavController reads getActionId and getArguments when
 * navigating. Arguments sit in an untyped map and only become Bundle entries when getArguments is
 * called.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.obnorio.pdapharmagest.R;

import java.util.HashMap;

public class OfficentralBarcodeFragmentDirections {
  /**
   * Holds only the static factory, so it is never instantiated.
   */
  private OfficentralBarcodeFragmentDirections() {
  }

  @NonNull
  public static ActionBarcodeFragmentToProductSearchFragment actionBarcodeFragmentToProductSearchFragment(
      @NonNull String productCode) {
    return new ActionBarcodeFragmentToProductSearchFragment(productCode);
  }

  public static class ActionBarcodeFragmentToProductSearchFragment implements NavDirections {
    /**
     * Raw map holding only the keys set so far; destination is absent until setDestination is
     * called.
     */
    private final HashMap arguments = new HashMap();

    private ActionBarcodeFragmentToProductSearchFragment(@NonNull String productCode) {
      // Checked at runtime as well, since @NonNull is only an annotation; setProductCode applies
      // the same check.
      if (productCode == null) {
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productCode", productCode);
    }

    @NonNull
    public ActionBarcodeFragmentToProductSearchFragment setDestination(int destination) {
      this.arguments.put("destination", destination);
      return this;
    }

    @NonNull
    public ActionBarcodeFragmentToProductSearchFragment setProductCode(@NonNull String productCode) {
      if (productCode == null) {
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productCode", productCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset destination falls back to R.id.returnFragment, so the Bundle always carries a
      // destination key.
      if (arguments.containsKey("destination")) {
        int destination = (int) arguments.get("destination");
        __result.putInt("destination", destination);
      } else {
        __result.putInt("destination", R.id.returnFragment);
      }
      // productCode is stored by the constructor, so this branch adds it whenever the instance
      // came from the factory.
      if (arguments.containsKey("productCode")) {
        String productCode = (String) arguments.get("productCode");
        __result.putString("productCode", productCode);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_barcodeFragment_to_productSearchFragment;
    }

    @SuppressWarnings("unchecked")
    public int getDestination() {
      // Reads the stored value directly, without the fallback that getArguments applies.
      return (int) arguments.get("destination");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductCode() {
      return (String) arguments.get("productCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionBarcodeFragmentToProductSearchFragment that = (ActionBarcodeFragmentToProductSearchFragment) object;
      // Key presence must match as well as value, so an explicit destination of
      // R.id.returnFragment does not equal an unset one that would default to the same id.
      if (arguments.containsKey("destination") != that.arguments.containsKey("destination")) {
        return false;
      }
      if (getDestination() != that.getDestination()) {
        return false;
      }
      if (arguments.containsKey("productCode") != that.arguments.containsKey("productCode")) {
        return false;
      }
      // Null-aware string comparison: two null codes count as equal, one null and one non-null do
      // not.
      if (getProductCode() != null ? !getProductCode().equals(that.getProductCode()) : that.getProductCode() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes the same three fields equals compares, destination, product code and action id,
      // with the usual 31 multiplier, so equal actions get equal hashes.
      result = 31 * result + getDestination();
      result = 31 * result + (getProductCode() != null ? getProductCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and both arguments in a readable form for logs and debugging.
      return "ActionBarcodeFragmentToProductSearchFragment(actionId=" + getActionId() + "){"
          + "destination=" + getDestination()
          + ", productCode=" + getProductCode()
          + "}";
    }
  }
}
