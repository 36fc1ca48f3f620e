/*
 * Holds the device and profile details sent as the JSON body of the userDetails and
 * authUserDetails calls. Instances are made through the nested Builder: its chained methods fill a
 * mutable copy of every field, and build() passes the Builder to the private constructor, which
 * copies each value through the public setters. Gson maps each field to the key in its
 * SerializedName, so the JSON mixes upper-case device keys, camelCase profile keys and snake_case
 * network keys. Getters and setters give plain access afterwards.
 */
package com.syralia.qsrcorelibrary.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * With the Gson from GsonConverterFactory.create(), null String fields are left out of the JSON
 * while the two int fields and the boolean are always written; e.g. a user built with only email
 * set serializes as email, locationStatus 0, bluetoothStatus 0 and notifications_enabled false.
 */
public class AuthUser {
    /**
     * Java names differ from the keys, so renaming a field leaves the JSON unchanged, but changing
     * a SerializedName value changes the wire key.
     */
    @SerializedName("FIREBASE_ID")
    private String firebaseId;

    @SerializedName("VERSION_SDK")
    private String versionSdk;

    @SerializedName("DEVICE")
    private String device;

    @SerializedName("MODEL")
    private String model;

    @SerializedName("PRODUCT")
    private String product;

    @SerializedName("OS_VERSION")
    private String osVersion;

    /**
     * timeZone and appVersion keep camelCase keys even though they sit with the upper-case device
     * fields.
     */
    @SerializedName("timeZone")
    private String timeZone;

    @SerializedName("appVersion")
    private String appVersion;

    /**
     * Plain ints with no range check; an unset status is sent as 0.
     */
    @SerializedName("locationStatus")
    private int locationStatus;

    @SerializedName("bluetoothStatus")
    private int bluetoothStatus;

    /**
     * The profile fields from fullName to provider use keys identical to their Java names.
     */
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("gender")
    private String gender;

    @SerializedName("ageRange")
    private String ageRange;

    @SerializedName("locale")
    private String locale;

    @SerializedName("photoUrl")
    private String photoUrl;

    @SerializedName("provider")
    private String provider;

    @SerializedName("macAddress")
    private String macAddress;

    /**
     * Java name macAddressAP, JSON key ap_mac_address.
     */
    @SerializedName("ap_mac_address")
    private String macAddressAP;

    /**
     * Sent as a JSON boolean under notifications_enabled, false when never set.
     */
    @SerializedName("notifications_enabled")
    private boolean notificationsEnabled;

    /**
     * Getters return the stored value with no defaulting, so unset Strings come back null.
     */
    public String getFirebaseId() {
        return firebaseId;
    }

    public String getVersionSdk() {
        return versionSdk;
    }

    public String getDevice() {
        return device;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public int getBluetoothStatus() {
        return bluetoothStatus;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public String getLocale() {
        return locale;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getProvider() {
        return provider;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getMacAddressAP() {
        return macAddressAP;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    /**
     * Setters assign without validation; the private constructor goes through them, so any logic
     * added to a setter also runs for every built instance.
     */
    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    public void setVersionSdk(String versionSdk) {
        this.versionSdk = versionSdk;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public void setBluetoothStatus(int bluetoothStatus) {
        this.bluetoothStatus = bluetoothStatus;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAgeRange(String ageRange) {
        this.ageRange = ageRange;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMacAddressAP(String macAddressAP) {
        this.macAddressAP = macAddressAP;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    /**
     * The AuthUser builder.
     */
    public static final class Builder {

        /**
         * Builder fields mirror the outer fields one to one and start as null, 0 or false, which
         * build() copies as they are.
         */
        private String firebaseId;
        private String versionSdk;
        private String device;
        private String model;
        private String product;
        private String osVersion;
        private String timeZone;
        private String appVersion;
        private int locationStatus;
        private int bluetoothStatus;
        private String fullName;
        private String displayName;
        private String firstName;
        private String lastName;
        private String email;
        private String gender;
        private String ageRange;
        private String locale;
        private String photoUrl;
        private String provider;
        private String macAddress;
        private String macAddressAP;
        /**
         * These primitive defaults are why an unset status or flag still appears in the serialized
         * JSON.
         */
        private boolean notificationsEnabled;

        /**
         * Each chained method overwrites its field and returns the same Builder, so calling one
         * twice keeps the last value.
         */
        public Builder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public Builder versionSdk(String versionSdk) {
            this.versionSdk = versionSdk;
            return this;
        }

        public Builder device(String device) {
            this.device = device;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder product(String product) {
            this.product = product;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder timeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder locationStatus(int locationStatus) {
            this.locationStatus = locationStatus;
            return this;
        }

        public Builder bluetoothStatus(int bluetoothStatus) {
            this.bluetoothStatus = bluetoothStatus;
            return this;
        }

        public Builder fullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder ageRange(String ageRange) {
            this.ageRange = ageRange;
            return this;
        }

        public Builder locale(String locale) {
            this.locale = locale;
            return this;
        }

        public Builder photoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder macAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }

        public Builder macAddressAP(String macAddressAP) {
            this.macAddressAP = macAddressAP;
            return this;
        }

        public Builder notificationsEnabled(boolean notificationsEnabled) {
            this.notificationsEnabled = notificationsEnabled;
            return this;
        }

        /**
         * Each call creates a new AuthUser from the current values; Strings are immutable and the
         * rest are primitives, so later Builder changes leave instances already built untouched
         * and one Builder can produce several users.
         */
        public AuthUser build() {
            return new AuthUser(this);
        }

    }

    /**
     * Sets the builder variables to the private variables.
     *
     * @param builder The User Builder.
     */
    private AuthUser(Builder builder) {
        // Every field is copied once; the order differs from the declaration order, e.g.
        // macAddressAP comes last, but has no effect since each setter touches only its own field.
        setFirebaseId(builder.firebaseId);
        setVersionSdk(builder.versionSdk);
        setDevice(builder.device);
        setModel(builder.model);
        setProduct(builder.product);
        setOsVersion(builder.osVersion);
        setTimeZone(builder.timeZone);

        setAppVersion(builder.appVersion);
        setLocationStatus(builder.locationStatus);
        setBluetoothStatus(builder.bluetoothStatus);

        setFullName(builder.fullName);
        setFirstName(builder.firstName);
        setLastName(builder.lastName);
        setDisplayName(builder.displayName);
        setEmail(builder.email);
        setGender(builder.gender);
        setAgeRange(builder.ageRange);
        setLocale(builder.locale);
        setPhotoUrl(builder.photoUrl);
        setProvider(builder.provider);
        setMacAddress(builder.macAddress);
        setNotificationsEnabled(builder.notificationsEnabled);
        setMacAddressAP(builder.macAddressAP);
    }
}
