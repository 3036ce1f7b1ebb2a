package com.rentalor.free2021.model;

/**
 * One row of the download list, wrapping its CommonModel.
 */
public class FileItem {

    private CommonModel commonModel;

    /**
     * The model is held as passed, so changes to it show in the row.
     */
    public FileItem(CommonModel commonModel) {
        this.commonModel = commonModel;
    }

    public CommonModel getCommonModel() {
        return commonModel;
    }
}
