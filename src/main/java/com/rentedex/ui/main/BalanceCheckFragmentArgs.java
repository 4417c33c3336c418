/*
 * Holds the fragment's two navigation arguments, the column count and the data menu code, in a map
 * whose keys match the bundle keys. fromBundle reads them and fills in 1 and "others" for any key
 * that is missing. toBundle writes them back with the same defaults. Builder gathers values and
 * build copies them into a new instance. equals and hashCode compare both values.
 */
package com.rentedex.ui.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BalanceCheckFragmentArgs implements NavArgs {
    /**
     * The raw map holds a boxed Integer under "column-count" and a String under "data-menu-code";
     * the getters cast back to those types.
     */
    private final HashMap arguments = new HashMap();

    private BalanceCheckFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private BalanceCheckFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static BalanceCheckFragmentArgs fromBundle(@NonNull Bundle bundle) {
        BalanceCheckFragmentArgs __result = new BalanceCheckFragmentArgs();
        // The bundle's class loader is set to this class's loader before any values are read from
        // it.
        bundle.setClassLoader(BalanceCheckFragmentArgs.class.getClassLoader());
        // fromBundle always puts both keys in the map, so the getters never find a missing entry
        // on an instance built here.
        if (bundle.containsKey("column-count")) {
            int columnCount;
            columnCount = bundle.getInt("column-count");
            __result.arguments.put("column-count", columnCount);
        } else {
            __result.arguments.put("column-count", 1);
        }
        if (bundle.containsKey("data-menu-code")) {
            String dataMenuCode;
            dataMenuCode = bundle.getString("data-menu-code");
            // A key that is present but holds null is rejected, while a key that is absent falls
            // back to the default.
            if (dataMenuCode == null) {
                throw new IllegalArgumentException("Argument \"data-menu-code\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("data-menu-code", dataMenuCode);
        } else {
            // This default differs from the "home" default that BalanceCheckFragment keeps when it
            // has no arguments at all.
            __result.arguments.put("data-menu-code", "others");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getColumnCount() {
        return (int) arguments.get("column-count");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getDataMenuCode() {
        return (String) arguments.get("data-menu-code");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The fallback branches write the same defaults as fromBundle, so a bundle read and then
        // written back keeps its values.
        if (arguments.containsKey("column-count")) {
            int columnCount = (int) arguments.get("column-count");
            __result.putInt("column-count", columnCount);
        } else {
            __result.putInt("column-count", 1);
        }
        if (arguments.containsKey("data-menu-code")) {
            String dataMenuCode = (String) arguments.get("data-menu-code");
            __result.putString("data-menu-code", dataMenuCode);
        } else {
            __result.putString("data-menu-code", "others");
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        BalanceCheckFragmentArgs that = (BalanceCheckFragmentArgs) object;
        // Key presence is compared before the values, so a missing entry on only one side makes
        // the two unequal.
        if (arguments.containsKey("column-count") != that.arguments.containsKey("column-count")) {
            return false;
        }
        if (getColumnCount() != that.getColumnCount()) {
            return false;
        }
        if (arguments.containsKey("data-menu-code") != that.arguments.containsKey("data-menu-code")) {
            return false;
        }
        if (getDataMenuCode() != null ? !getDataMenuCode().equals(that.getDataMenuCode()) : that.getDataMenuCode() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, with a column count of 1 and the code "home", result is 31*1+1=32, then
        // 31*32 plus the hash of "home".
        result = 31 * result + getColumnCount();
        result = 31 * result + (getDataMenuCode() != null ? getDataMenuCode().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BalanceCheckFragmentArgs{"
                + "columnCount=" + getColumnCount()
                + ", dataMenuCode=" + getDataMenuCode()
                + "}";
    }

    public static class Builder {
        /**
         * Empty unless it is seeded from an existing instance, and only the setters add entries.
         */
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        @SuppressWarnings("unchecked")
        public Builder(BalanceCheckFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public BalanceCheckFragmentArgs build() {
            // The constructor copies the map with putAll, so later setter calls on this Builder do
            // not change instances that were already built.
            BalanceCheckFragmentArgs result = new BalanceCheckFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setColumnCount(int columnCount) {
            this.arguments.put("column-count", columnCount);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setDataMenuCode(@NonNull String dataMenuCode) {
            // The null check runs even though the parameter is marked @NonNull, so a null from a
            // caller fails here instead of later in a getter.
            if (dataMenuCode == null) {
                throw new IllegalArgumentException("Argument \"data-menu-code\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("data-menu-code", dataMenuCode);
            return this;
        }

        @SuppressWarnings("unchecked")
        public int getColumnCount() {
            return (int) arguments.get("column-count");
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getDataMenuCode() {
            return (String) arguments.get("data-menu-code");
        }
    }
}
