/*
 * Serializable bean whose only state is a package-private image URL string.
 */
package com.lib.qiuqu.app.qiuqu.main.personal.ui.bean;

import com.lib.qiuqu.app.qiuqu.main.SerializableBean;

public class NewFeekBean extends SerializableBean {
   String imgUrl;

}
