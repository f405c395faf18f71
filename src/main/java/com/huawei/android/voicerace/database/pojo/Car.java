package com.huawei.android.voicerace.database.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity for TBL_CAR, one per car colour; image names the car's picture in assets/cars.
 */
@DatabaseTable(tableName = "TBL_CAR")
public class Car {

    public static final String ID = "id_CAR";

    /**
     * Assigned by the caller; not generated.
     */
    @DatabaseField(id = true, columnName = ID)
    private int idCar;

    @DatabaseField
    private String image;

}
