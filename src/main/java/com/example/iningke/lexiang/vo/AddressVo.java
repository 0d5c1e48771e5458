package com.example.iningke.lexiang.vo;

/**
 * A province, city or county: its name and its id.
 */
public class AddressVo {
    private String name;
    private String id;

    public AddressVo(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
