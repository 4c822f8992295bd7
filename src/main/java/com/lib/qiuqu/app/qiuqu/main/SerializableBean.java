/*
 * toString lists every public field, inherited ones included, through reflection. For a subclass
 * Foo with public int a = 3 and public String b = "x", the result is " Class : {Fooint : "a" =
 * 3,String : "b" = x}". There is no separator between the class name and the first field.
 * Primitive type names contain no dot, so lastIndexOf gives -1 and the full name such as "int" is
 * kept. A field whose read fails prints a stack trace, and its value is left out.
 */
package com.lib.qiuqu.app.qiuqu.main;

import java.io.Serializable;
import java.lang.reflect.Field;

public class SerializableBean implements Serializable {
    /**
     * A fixed serial id keeps serialized data readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;
    @Override
    public String toString() {
        Class<? extends SerializableBean> clazz = this.getClass();
        Field[] fields = clazz.getFields();
        StringBuffer sb = new StringBuffer();
        String className = clazz.getName();
        sb.append(" Class : {" + className.substring(className.lastIndexOf(".")+1));
        int fcount = fields.length;
        StringBuffer fieldInfo;
        for (int i = 0; i < fcount; i++) {
            fieldInfo = new StringBuffer();
            String typeName = fields[i].getType().getName();
            String typeName2 = typeName.substring(typeName.lastIndexOf(".")+1);
            String fieldName = fields[i].getName();
            fieldInfo.append(typeName2 + " : ");
            fieldInfo.append("\"" + fieldName + "\" = ");
            try {
                boolean aa=fields[i].isAccessible();
                fields[i].setAccessible(true);
                fieldInfo.append(clazz.getField(fieldName).get(this));
                fields[i].setAccessible(aa);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A comma follows each field except the last, so a class with no public fields prints
            // just the class name and the closing brace.
            if (i != fcount - 1) fieldInfo.append(",");
            sb.append(fieldInfo.toString());
        }
        sb.append("}");
        return sb.toString();
    }
}
