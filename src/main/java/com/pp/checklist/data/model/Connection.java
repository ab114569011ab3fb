package com.pp.checklist.data.model;

/**
 * The owner and store whose data the app works in, as ConnectionManager builds it.
 */
public class Connection {

    /**
     * Both values are kept as given; neither is checked for null or empty.
     */
    private final String userId;
    private final String storeId;

    public Connection(String userId, String storeId) {
        this.userId = userId;
        this.storeId = storeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStoreId() {
        return storeId;
    }
}
