// Stand-in for the photo picker's SelectModel.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
