package com.obnorio.pdapharmagest.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stream format: one presence byte (1 or 0), then the entry count, then for each entry its key
 * followed by a typed list. Readers must consume the data in exactly this order.
 */
public final class ParcelablesUtils {
    private ParcelablesUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Write a map of keys to lists of parcelable objects.
     *
     * @param dest  The parcel to write the map of objects into.
     * @param flags Flags about how the map should be written. May be *0* or *Parcelable.PARCELABLE_WRITE_RETURN_VALUE*.
     * @param map   the map to write in. Can be *null*.
     */
    public static <K extends Parcelable, V extends Parcelable> void writeParcelableMapForListValues(Parcel dest,
                                                                                                    int flags,
                                                                                                    Map<K, List<V>> map) {
        if (map != null) {
            // The presence byte lets a null map come back as null rather than as an empty map.
            dest.writeByte((byte) 1);
            dest.writeInt(map.size());
            for (Map.Entry<K, List<V>> entry : map.entrySet()) {
                dest.writeParcelable(entry.getKey(), flags);
                // Entries are written in the map's iteration order. The reader relies only on the
                // count, not on any order.
                dest.writeTypedList(entry.getValue());
            }
        } else {
            dest.writeByte((byte) 0);
        }
    }

    /**
     * Read into a map of keys to lists of parcelable objects.
     *
     * @param in            the parcel to read the map from.
     * @param keyClass      the class of the keys
     * @param creator       the creator
     * @param mapImplClass  the class of the map, it shall have an empty constructor
     * @param <K>           The type of the keys
     * @param <V>           The type of the values
     * @return the map, can be *null*.
     */
    public static <K extends Parcelable, V extends Parcelable> Map<K, List<V>> readParcelableMapForListValues(final Parcel in,
                                                                                                              final Class<K> keyClass,
                                                                                                              final Parcelable.Creator<V> creator,
                                                                                                              final Class<? extends Map> mapImplClass) {
        Map<K, List<V>> map = null;
        // Any byte other than 1 is taken as a null map, and nothing more is read.
        boolean notNull = in.readByte() == 1;
        if (notNull) {
            int size = in.readInt();
            try {
                // mapImplClass needs an accessible no-argument constructor. If it has none, a
                // HashMap sized to the entry count is used instead.
                map = (Map<K, List<V>>) mapImplClass.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                map = new HashMap<>(size);
            }
            for (int i = 0; i < size; i++) {
                // The key class's loader is needed so Parcel can find the concrete Parcelable
                // class of the key.
                K key = in.readParcelable(keyClass.getClassLoader());
                List<V> values = new ArrayList<>();
                in.readTypedList(values, creator);
                // If two entries have equal keys, the later one replaces the earlier one, so the
                // result can hold fewer entries than the count read.
                map.put(key, values);
            }
        }

        return map;
    }
}
