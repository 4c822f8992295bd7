// Stand-in for the photo picker's SelectModel under its obfuscated name com.lidong.photopicker.g.
package com.lidong.photopicker;

public enum g {
    SINGLE, MULTI
}
