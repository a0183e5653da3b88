/*
 * Stores picking lines in the local database through ActiveAndroid and reads them back. saveObject
 * writes each ObjectMatchHolder with its Substitution and its ZoneGeo rows in one transaction. The
 * select methods read holders by their grouped flag, zones by their owning holder's id, and the
 * single Mode row. deleteAll empties all four tables.
 */
package com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.controller;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.Substitution;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.database.Mode;
import com.obnorio.pdapharmagest.tiles.officentral.pickinginternet.objects.wavesdetails.ObjectMatchHolder;

import java.util.List;

public class DatabaseController {

    public void saveObject(List<ObjectMatchHolder> objectMatchHolders) {
        ActiveAndroid.beginTransaction();
        try {
            for (ObjectMatchHolder holder : objectMatchHolders) {
                // The substitution is saved before its holder so that it already has a row id when
                // the holder that refers to it is stored.
                if (holder.getSubstitution() != null) {
                    holder.getSubstitution().save();
                }
                holder.save();
                if (holder.getZoneGeoList() != null) {
                    for (ObjectMatchHolder.ZoneGeo zoneGeo : holder.getZoneGeoList()) {
                        // A clone is linked to the holder and saved, not the list's own object.
                        // The holder already has its id here from the save above.
                        ObjectMatchHolder.ZoneGeo zoneGeoClone = (ObjectMatchHolder.ZoneGeo) zoneGeo.clone();
                        zoneGeoClone.setObjectMatchHolder(holder);
                        zoneGeoClone.save();
                    }
                }
            }
            // If any save throws, this line is skipped, and endTransaction then rolls back every
            // row written by this call.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<ObjectMatchHolder> selectObject(boolean isGrouped) {
        // The boolean is written into the query as 1 or 0 to match how the Grouped column is
        // stored.
        return new Select()
                .from(ObjectMatchHolder.class)
                .where("ObjectMatchHolders.Grouped = " + (isGrouped ? 1 : 0))
                .execute();
    }

    /**
     * The id is the row id of the owning ObjectMatchHolder.
     */
    public List<ObjectMatchHolder.ZoneGeo> selectZoneGeo(long id) {
        return new Select()
                .from(ObjectMatchHolder.ZoneGeo.class)
                .where("ZoneGeos.ObjectMatchHolder = " + id)
                .execute();
    }

    public Mode selectMode() {
        // Returns the first Mode row, or null when the table is empty.
        return new Select()
                .from(Mode.class)
                .executeSingle();
    }

    /**
     * Each table is emptied by its own statement, with no surrounding transaction.
     */
    public void deleteAll() {
        new Delete().from(ObjectMatchHolder.class).execute();
        new Delete().from(ObjectMatchHolder.ZoneGeo.class).execute();
        new Delete().from(Substitution.class).execute();
        new Delete().from(Mode.class).execute();

    }

}
