/*
 * Plain data holder describing one purchase, to be filled by the game and passed to the pay call.
 * It holds the price, quantity, product text, free-form extra data and the role that buys. It does
 * no checks of its own; limits such as a price above zero are enforced further on.
 */
package com.brireren.sdk.bean;

public class PayInfo {
    /** 金额，单位分 */
    private int amount;
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    private String extraInfo;
    private RoleInfo roleInfo;

    /**
     * The tests pass 600 here and expect the order sent to UC to carry "6.00", so the value is
     * divided by 100 on the way out.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    /**
     * The tests set a role with only an id and name, so unset role fields may stay null.
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
