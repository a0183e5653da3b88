/*
 * Pairs a Reappro with a list of operator code strings and can join those codes into one
 * comma-separated string.
 */
package com.obnorio.pdapharmagest.tiles.reappros.object;

import com.activeandroid.Model;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OngoingReapproForDialog extends Model {
    private Reappro reappro;

    private List<String> operateurCodes;

    public void setOperateurCodes(List<String> operateurCodes) {
        this.operateurCodes = operateurCodes;
    }

    public void setReappro(Reappro reappro) {
        this.reappro = reappro;
    }

    public OngoingReapproForDialog() {
    }

    public OngoingReapproForDialog(final Reappro reappro, final List<String> operateurCodes) {
        this.reappro = reappro;
        this.operateurCodes = operateurCodes;
    }

    public Reappro getReappro() {
        return reappro;
    }

    public List<String> getOperateurCodes() {
        return operateurCodes;
    }

    /**
     * Joins with a comma and no space, so ["A1", "B2"] gives "A1,B2"; a null or empty list gives
     * "" rather than null.
     */
    public String getOperateurCodesAsString() {
        if (CollectionUtils.isNotEmpty(operateurCodes)) {
            return String.join(",", operateurCodes);
        }

        return "";
    }
}
