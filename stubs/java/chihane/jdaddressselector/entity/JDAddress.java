// Stand-in for the unserved JDAddressSelector library (chihane): a region with its code and the code
// of the region it lies in.
package chihane.jdaddressselector.entity;

import chihane.jdaddressselector.ISelectAble;

public class JDAddress implements ISelectAble {

    private int id;
    private int code;
    private int parentCode;
    private String name;

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
