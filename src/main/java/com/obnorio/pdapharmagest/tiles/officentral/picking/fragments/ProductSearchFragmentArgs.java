/*
 * Holds the two arguments of the product search screen, the destination id and the product code,
 * and converts them to and from a Bundle or a SavedStateHandle. A missing destination falls back
 * to R.id.returnFragment. The product code is required: reading it throws IllegalArgumentException
 * when it is absent or null. Builder assembles a new set of arguments, or copies an existing one,
 * and build hands over a separate copy of its map.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.obnorio.pdapharmagest.R;

import java.util.HashMap;

public class ProductSearchFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, with the destination held as a boxed Integer and the code as a
   * String.
   */
  private final HashMap arguments = new HashMap();

  private ProductSearchFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProductSearchFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProductSearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ProductSearchFragmentArgs __result = new ProductSearchFragmentArgs();
    // The class loader is set on the bundle before any value is read from it.
    bundle.setClassLoader(ProductSearchFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("destination")) {
      int destination;
      destination = bundle.getInt("destination");
      __result.arguments.put("destination", destination);
    } else {
      // An absent destination gets the default rather than 0, so readers always find a value.
      __result.arguments.put("destination", R.id.returnFragment);
    }
    if (bundle.containsKey("productCode")) {
      String productCode;
      productCode = bundle.getString("productCode");
      if (productCode == null) {
        // A key that is present but holds null is rejected the same way as a missing key.
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productCode", productCode);
    } else {
      throw new IllegalArgumentException("Required argument \"productCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @NonNull
  public static ProductSearchFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProductSearchFragmentArgs __result = new ProductSearchFragmentArgs();
    if (savedStateHandle.contains("destination")) {
      int destination;
      // The stored Object is unboxed into int here; the null check below applies only to
      // productCode.
      destination = savedStateHandle.get("destination");
      __result.arguments.put("destination", destination);
    } else {
      __result.arguments.put("destination", R.id.returnFragment);
    }
    if (savedStateHandle.contains("productCode")) {
      String productCode;
      productCode = savedStateHandle.get("productCode");
      if (productCode == null) {
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productCode", productCode);
    } else {
      throw new IllegalArgumentException("Required argument \"productCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @IdRes
  public int getDestination() {
    // The cast unboxes the stored Integer.
    return (int) arguments.get("destination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProductCode() {
    return (String) arguments.get("productCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("destination")) {
      int destination = (int) arguments.get("destination");
      __result.putInt("destination", destination);
    } else {
      // When an instance came from a Builder without setDestination, the default destination is
      // written so that fromBundle reads the same value back.
      __result.putInt("destination", R.id.returnFragment);
    }
    // The product code is written only when present, and reading it back with fromBundle requires
    // it.
    if (arguments.containsKey("productCode")) {
      String productCode = (String) arguments.get("productCode");
      __result.putString("productCode", productCode);
    }
    return __result;
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("destination")) {
      int destination = (int) arguments.get("destination");
      __result.set("destination", destination);
    } else {
      __result.set("destination", R.id.returnFragment);
    }
    if (arguments.containsKey("productCode")) {
      String productCode = (String) arguments.get("productCode");
      __result.set("productCode", productCode);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProductSearchFragmentArgs that = (ProductSearchFragmentArgs) object;
    // Two instances are equal only when both keys are present in both or missing in both and the
    // values match.
    if (arguments.containsKey("destination") != that.arguments.containsKey("destination")) {
      return false;
    }
    if (getDestination() != that.getDestination()) {
      return false;
    }
    if (arguments.containsKey("productCode") != that.arguments.containsKey("productCode")) {
      return false;
    }
    if (getProductCode() != null ? !getProductCode().equals(that.getProductCode()) : that.getProductCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: destination 5 with code A (hash 65) gives 31*1+5 = 36, then 31*36+65 = 1181.
    result = 31 * result + getDestination();
    result = 31 * result + (getProductCode() != null ? getProductCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProductSearchFragmentArgs{"
        + "destination=" + getDestination()
        + ", productCode=" + getProductCode()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ProductSearchFragmentArgs original) {
      // Copies the entries, so later setter calls do not change the original.
      this.arguments.putAll(original.arguments);
    }

    /**
     * The product code is required up front; the destination can be set later or left to the
     * default.
     */
    public Builder(@NonNull String productCode) {
      if (productCode == null) {
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productCode", productCode);
    }

    @NonNull
    public ProductSearchFragmentArgs build() {
      // The private constructor copies the map with putAll, so later Builder changes do not reach
      // instances already built.
      ProductSearchFragmentArgs result = new ProductSearchFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDestination(@IdRes int destination) {
      // Stored as a boxed Integer, which getDestination unboxes.
      this.arguments.put("destination", destination);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setProductCode(@NonNull String productCode) {
      if (productCode == null) {
        throw new IllegalArgumentException("Argument \"productCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productCode", productCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @IdRes
    public int getDestination() {
      return (int) arguments.get("destination");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProductCode() {
      return (String) arguments.get("productCode");
    }
  }
}
