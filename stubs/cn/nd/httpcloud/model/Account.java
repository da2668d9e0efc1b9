// Stand-in for the maker's HTTP library (not served): the account of the logged-in user.
package cn.nd.httpcloud.model;

public class Account {
    public long userId;
    public String phoneNumber;
}
