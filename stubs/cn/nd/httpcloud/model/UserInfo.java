// Stand-in for the maker's HTTP library (not served): a user's profile.
package cn.nd.httpcloud.model;

public class UserInfo {
    public long userId;
    public String nickName;
    public String mobile;
}
