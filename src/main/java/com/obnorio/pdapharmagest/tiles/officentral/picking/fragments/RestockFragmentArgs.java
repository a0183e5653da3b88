/*
 * Holds the single navigation argument "product-code", a required non-null String, in a map keyed
 * by that name. fromBundle and fromSavedStateHandle read it and throw IllegalArgumentException
 * when the key is missing or its value is null. toBundle and toSavedStateHandle write it back
 * under the same key. equals, hashCode and toString depend only on the product code, and Builder
 * creates an instance from a code or copies an existing one.
 */
package com.obnorio.pdapharmagest.tiles.officentral.picking.fragments;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RestockFragmentArgs implements NavArgs {
	/**
	 * Raw map whose only key is "product-code"; every shown way of building an instance puts that
	 * key.
	 */
	private final HashMap arguments = new HashMap();

	private RestockFragmentArgs() {
	}

	@SuppressWarnings("unchecked")
	private RestockFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static RestockFragmentArgs fromBundle(@NonNull Bundle bundle) {
		RestockFragmentArgs __result = new RestockFragmentArgs();
		// Gives the bundle this class's loader before any value is read from it.
		bundle.setClassLoader(RestockFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("product-code")) {
			String productCode;
			productCode = bundle.getString("product-code");
			// A key present with a null value is rejected in the same way as a missing key.
			if (productCode == null) {
				throw new IllegalArgumentException("Argument \"product-code\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("product-code", productCode);
		} else {
			throw new IllegalArgumentException("Required argument \"product-code\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@NonNull
	@RequiresApi(
			api = Build.VERSION_CODES.LOLLIPOP
	)
	@SuppressWarnings("unchecked")
	public static RestockFragmentArgs fromSavedStateHandle(
			@NonNull SavedStateHandle savedStateHandle) {
		RestockFragmentArgs __result = new RestockFragmentArgs();
		if (savedStateHandle.contains("product-code")) {
			String productCode;
			productCode = savedStateHandle.get("product-code");
			if (productCode == null) {
				throw new IllegalArgumentException("Argument \"product-code\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("product-code", productCode);
		} else {
			throw new IllegalArgumentException("Required argument \"product-code\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public String getProductCode() {
		// Cannot return null for instances built through the shown factories or Builder, since
		// each one stores a non-null code.
		return (String) arguments.get("product-code");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		// The containsKey guard leaves the output empty rather than writing a null when the key is
		// absent.
		if (arguments.containsKey("product-code")) {
			String productCode = (String) arguments.get("product-code");
			__result.putString("product-code", productCode);
		}
		return __result;
	}

	@RequiresApi(
			api = Build.VERSION_CODES.LOLLIPOP
	)
	@SuppressWarnings("unchecked")
	@NonNull
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("product-code")) {
			String productCode = (String) arguments.get("product-code");
			__result.set("product-code", productCode);
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		RestockFragmentArgs that = (RestockFragmentArgs) object;
		// Comparing key presence first means an instance without the key never equals one that has
		// it, even if both codes read as null.
		if (arguments.containsKey("product-code") != that.arguments.containsKey("product-code")) {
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
		// Standard 31-based hash: a null code gives 31, otherwise 31 plus the code's hash.
		result = 31 * result + (getProductCode() != null ? getProductCode().hashCode() : 0);
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public String toString() {
		return "RestockFragmentArgs{"
			+ "productCode=" + getProductCode()
			+ "}";
	}

	@SuppressWarnings("unchecked")
	public static final class Builder {
		private final HashMap arguments = new HashMap();

		/**
		 * Copies the original's map, so later setter calls change only the builder, never the
		 * original.
		 */
		public Builder(@NonNull RestockFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}

		public Builder(@NonNull String productCode) {
			if (productCode == null) {
				throw new IllegalArgumentException("Argument \"product-code\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("product-code", productCode);
		}

		@NonNull
		public RestockFragmentArgs build() {
			// The constructor copies the builder's map with putAll, so later setProductCode calls
			// do not alter instances that were already built.
			RestockFragmentArgs result = new RestockFragmentArgs(arguments);
			return result;
		}

		@NonNull
		public Builder setProductCode(@NonNull String productCode) {
			if (productCode == null) {
				throw new IllegalArgumentException("Argument \"product-code\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("product-code", productCode);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public String getProductCode() {
			return (String) arguments.get("product-code");
		}
	}
}
