/*
 * School record holding a site name, site URL and logo. Gson maps these from the JSON keys
 * SiteName, SiteUrl and Logo, and the class can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must stay in step: both handle the three
 * strings in the order siteName, siteUrl, logo, and Parcel reads are positional, so changing the
 * order or adding a field on one side only would shift every later value.
 */
package com.sytador.sharelib.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 学校信息
 */
public class SchoolCode implements Parcelable {

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SchoolCode() {
    }

    @SerializedName("SiteName")
    private String siteName;
    @SerializedName("SiteUrl")
    private String siteUrl;
    @SerializedName("Logo")
    private String logo;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteUrl() {
        return siteUrl;

    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        return "SchoolCode{" +
                "siteName='" + siteName + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.siteName);
        dest.writeString(this.siteUrl);
        dest.writeString(this.logo);
    }

    /**
     * Protected, so outside code builds instances from a Parcel through CREATOR; a null string
     * written by writeString is read back as null.
     */
    protected SchoolCode(Parcel in) {
        this.siteName = in.readString();
        this.siteUrl = in.readString();
        this.logo = in.readString();
    }

    public static final Parcelable.Creator<SchoolCode> CREATOR = new Parcelable.Creator<SchoolCode>() {
        @Override
        public SchoolCode createFromParcel(Parcel source) {
            return new SchoolCode(source);
        }

        @Override
        public SchoolCode[] newArray(int size) {
            return new SchoolCode[size];
        }
    };

}
