/*
 * Jackson maps the server's versions.json into this class through the keys
 * "latestMandatoryVersion", "latestVersion" and "latestVersionCode". get() builds a
 * ComparableVersion in the same "name-code" form as ApplicationUpdater.getFullVersion, so
 * CheckUpdateReceiver can compare the two directly. equals and hashCode cover all three fields,
 * and canEqual lets a subclass refuse equality with this class.
 */
package com.obnorio.pdapharmagest.update;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.apache.maven.artifact.versioning.ComparableVersion;

public class Version {
    @JsonProperty("latestMandatoryVersion")
    private String mMandatoryName;

    @JsonProperty("latestVersion")
    private String mVersionName;

    @JsonProperty("latestVersionCode")
    private int mVersionCode;

    /**
     * equals asks the other object's canEqual, so a subclass that overrides this method is never
     * equal to a plain Version.
     */
    protected boolean canEqual(Object o) {
        return o instanceof Version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Version)) {
            return false;
        }
        Version other = (Version) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getVersionCode() != other.getVersionCode()) {
            return false;
        }
        String mandatoryName = getMandatoryName();
        String otherMandatoryName = other.getMandatoryName();
        // Two null names count as equal; a null name never equals a non-null one.
        if (mandatoryName == null ? otherMandatoryName != null : !mandatoryName.equals(otherMandatoryName)) {
            return false;
        }
        String versionName = getVersionName();
        String otherVersionName = other.getVersionName();
        if (versionName == null ? otherVersionName != null : !versionName.equals(otherVersionName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with multiplier 59, and a null contributes 43. For code 45 with
        // both names null: 45+59=104, then 104*59+43=6179, then 6179*59+43=364604.
        int result = getVersionCode() + 59;
        String mandatoryName = getMandatoryName();
        result = result * 59 + (mandatoryName == null ? 43 : mandatoryName.hashCode());
        String versionName = getVersionName();
        return result * 59 + (versionName != null ? versionName.hashCode() : 43);
    }

    @JsonProperty("latestMandatoryVersion")
    public void setMandatoryName(String mMandatoryName) {
        this.mMandatoryName = mMandatoryName;
    }

    @JsonProperty("latestVersionCode")
    public void setVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    @JsonProperty("latestVersion")
    public void setVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    @Override
    public String toString() {
        return "Version(mMandatoryName=" + getMandatoryName() + ", mVersionName=" + getVersionName() + ", mVersionCode="
                + getVersionCode() + ")";
    }

    public String getMandatoryName() {
        return this.mMandatoryName;
    }

    public String getVersionName() {
        return this.mVersionName;
    }

    public int getVersionCode() {
        return this.mVersionCode;
    }

    public ComparableVersion get() {
        // For example, "2.4" and 50 give "2.4-50"; a null name is formatted as the text "null".
        return new ComparableVersion(String.format("%s-%s", this.mVersionName, this.mVersionCode));
    }
}
