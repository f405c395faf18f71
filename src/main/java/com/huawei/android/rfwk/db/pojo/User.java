/*
 * Maps a TBL_USER row through ORMLite; the id column, named by ID, is the primary key and has no
 * setter here.
 */
package com.huawei.android.rfwk.db.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for TBL_USER. The device user is the row with id 1.
 */
@DatabaseTable(tableName = "TBL_USER")
public class User {

    public static final String ID = "id_USER";

    @DatabaseField(id = true, columnName = ID)
    private int id;

    /**
     * With no columnName given, ORMLite names this column after the field, dn.
     */
    @DatabaseField
    private String dn;

    public int getId() {
        return id;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    @Override
    public String toString() {
        return "User [id=" + id + ", dn=" + dn + "]";
    }

}
