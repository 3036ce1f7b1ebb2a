package com.rentalor.free2021.database;

import com.rentalor.free2021.model.CommonModel;

import java.util.List;

/**
 * Room DAO for CommonModel; Room supplies the implementation in CommonModelDaoImpl.
 */
public abstract class CommonModelDao {
    abstract List<CommonModel> queryAll();

    abstract void insert(CommonModel commonModel);

    /**
     * To delete single item
     *
     * @param uid it is unique for every item
     */
    abstract void deleteById(long uid);
}
