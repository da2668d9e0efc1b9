// Stand-in for the maker's HTTP library (not served): the account of the logged-in user.
package cn.nd.httpcloud.model;

import com.google.gson.annotations.SerializedName;

public class Account {
    @SerializedName(value = "userId", alternate = {"user_id"})
    public long userId;
    @SerializedName(value = "phoneNumber", alternate = {"mobile"})
    public String phoneNumber;
}
