package com.sollemex.a21bcsforum.model.category;

import com.google.gson.annotations.SerializedName;

/**
 * A payment category. Options "1" monthly, "2" yearly, "3" a fixed or variable amount (its type);
 * status "1" is active.
 */
public class Category {

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_name")
    private String categoryName;

    @SerializedName("category_options")
    private String categoryOptions;

    @SerializedName("category_type")
    private String categoryType;

    @SerializedName("category_price")
    private String categoryPrice;

    @SerializedName("status")
    private String status;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryOptions() {
        return categoryOptions;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getCategoryPrice() {
        return categoryPrice;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The name, which a spinner of categories shows.
     */
    @Override
    public String toString() {
        return categoryName;
    }
}
