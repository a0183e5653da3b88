// Small stand-in replacement for the ActiveAndroid library, written for this project.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a deletion: {@code new Delete().from(Type.class).where("Col = ?", value).execute()}.
 */
public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
