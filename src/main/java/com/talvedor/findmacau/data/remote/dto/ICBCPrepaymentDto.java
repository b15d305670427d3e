/*
 * Holds the server-built ICBC prepayment form as six strings that can both cross a Parcel and be
 * serialized to JSON. writeToParcel and the Parcel constructor handle the six values in
 * declaration order, so a new field must be added to both at the same position. Renaming a field
 * still compiles but changes the key the page posts, because the JSON keys follow the field names.
 */
package com.talvedor.findmacau.data.remote.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Prepayment form returned by PayService.icbcPrepayment for the ICBC web cashier. No getter is
 * read by the app: KtICBCPayActivity turns the whole object into JSON with Gson and hands it to
 * submitForm(json) in the local icbc_template.html, so the field names are the names of the ICBC
 * B2C payment form fields that the page posts. gatewayUrl is where the page posts them (the
 * bank's cashier address, given by the server).
 */
public class ICBCPrepaymentDto implements Parcelable {
    /**
     * All values are held and posted unchanged; nothing here builds, parses or checks tranData,
     * merSignMsg or merCert.
     */
    private String interfaceName;
    private String interfaceVersion;
    private String tranData;
    private String merSignMsg;
    private String merCert;
    /**
     * Serialized along with the rest, so the JSON the page receives includes it as a key too.
     */
    private String gatewayUrl;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public String getTranData() {
        return tranData;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    public String getMerCert() {
        return merCert;
    }

    public void setMerCert(String merCert) {
        this.merCert = merCert;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.interfaceName);
        dest.writeString(this.interfaceVersion);
        dest.writeString(this.tranData);
        dest.writeString(this.merSignMsg);
        dest.writeString(this.merCert);
        dest.writeString(this.gatewayUrl);
    }

    public ICBCPrepaymentDto() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; null values survive the round
     * trip as null.
     */
    protected ICBCPrepaymentDto(Parcel in) {
        this.interfaceName = in.readString();
        this.interfaceVersion = in.readString();
        this.tranData = in.readString();
        this.merSignMsg = in.readString();
        this.merCert = in.readString();
        this.gatewayUrl = in.readString();
    }

    public static final Creator<ICBCPrepaymentDto> CREATOR = new Creator<ICBCPrepaymentDto>() {
        @Override
        public ICBCPrepaymentDto createFromParcel(Parcel source) {
            return new ICBCPrepaymentDto(source);
        }

        @Override
        public ICBCPrepaymentDto[] newArray(int size) {
            return new ICBCPrepaymentDto[size];
        }
    };
}
