/*
 * Gson fills the list from the "category" key and leaves it null if the answer lacks that key.
 */
package com.sollemex.a21bcsforum.model.category;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The payment categories.
 */
public class CategoryResponse {

    @SerializedName("category")
    private List<Category> category;

    public List<Category> getCategory() {
        return category;
    }
}
