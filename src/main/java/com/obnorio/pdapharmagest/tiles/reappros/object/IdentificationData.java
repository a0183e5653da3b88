/*
 * Bundles a device id, an operator id and a poste string. The values are either set one by one
 * after the no-argument constructor, or read all at once from a Context.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import android.content.Context;
import android.provider.Settings;

import com.obnorio.pdapharmagest.authentication.rest.AuthenticationService;

public class IdentificationData {
    private String appareilUuid;
    private int operateurId;
    private String poste;

    public void setAppareilUuid(final String appareilUuid) {
        this.appareilUuid = appareilUuid;
    }

    public void setOperateurId(final int operateurId) {
        this.operateurId = operateurId;
    }

    public void setPoste(final String poste) {
        this.poste = poste;
    }

    public IdentificationData() {
    }

    public String getPoste() {
        return poste;
    }

    public String getAppareilUuid() {
        return appareilUuid;
    }

    public int getOperateurId() {
        return operateurId;
    }

    /**
     * Takes the device's ANDROID_ID from secure settings, the current user's id as an int, and the
     * device name, all looked up through the given context.
     */
    public IdentificationData(final Context context) {
        this.appareilUuid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        this.operateurId = AuthenticationService.getUser(context).idAsInteger();
        this.poste = AuthenticationService.getDeviceName(context);
    }
}
