package com.sydevex.baseframework.entity;

/**
 * 验证码登录结果
 */
public class UserAuthItem {
    private String token;
    /**
     * Reuses LoginEntity.LoginItem, so any change to that class changes this result too. The token
     * is a separate String.
     */
    private LoginEntity.LoginItem user;
    /**
     * May be null. When present, sex, age and height are ints that default to 0 if never set.
     */
    private ImportUser importuser;  // 导入的用户资料

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginEntity.LoginItem getUser() {
        return user;
    }

    public void setUser(LoginEntity.LoginItem user) {
        this.user = user;
    }

    public ImportUser getImportuser() {
        return importuser;
    }

    public void setImportuser(ImportUser importuser) {
        this.importuser = importuser;
    }

    public static class ImportUser {
        private int sex;
        private int age;
        private int height;

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
