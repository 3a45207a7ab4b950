/*
 * Serializable bean for one task: its schedule, reminder, source and state fields, the plan it
 * belongs to, and attached diet data. Every field is private and reached only through a getter and
 * setter pair that stores and returns the value as given, with no checks or conversion. Unset int
 * fields read as 0 and unset object fields as null. toString concatenates most fields for logging.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserTaskEntity implements Serializable {

    /**
     * Fixed at 1 and also returned by getSerialVersionUID. Changing it makes instances serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private int taskid;
    private String taskname;
    private String target;
    private String remindtime;
    private int tasktype;
    private String typename;
    private int timetype;
    private String exesugge;
    private int strength;
    private int tasksource;
    private String exetime;
    /**
     * isupdate is an int, not a boolean; any value passes through its accessors unchanged.
     */
    private int isupdate;
    private String remcontent;
    private String charge;
    private String projecttype;
    private String energy;
    private int state;
    /**
     * Separate from execday below. Each has its own accessors, and setting one leaves the other
     * untouched.
     */
    private int executeDay;
    private String groupname;
    private int execday;
    private String endtime;
    private String starttime;
    private String planlength;
    private String planname;
    private String doctorname;
    private String planid;
    private String plandesc;
    /**
     * diet and details are held by reference: a setter stores the caller's object itself. Both
     * stay null until set.
     */
    private DietEntity diet;
    private ArrayList<DietDetailEntity> details;
    private int busType;
    private int taskLife;

    /**
     * state and busType are the two fields that toString does not print, so their values never
     * appear in logged task strings.
     */
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public int getBusType() {
        return busType;
    }
    public void setBusType(int busType) {
        this.busType = busType;
    }
    public int getTaskLife() {
        return taskLife;
    }
    public void setTaskLife(int taskLife) {
        this.taskLife = taskLife;
    }
    /**
     * Plain accessors for the group and schedule strings. starttime and endtime stay raw strings,
     * so any date parsing or ordering check belongs to the caller.
     */
    public String getGroupname() {
        return groupname;
    }
    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
    public int getExecday() {
        return execday;
    }
    public void setExecday(int execday) {
        this.execday = execday;
    }
    public String getEndtime() {
        return endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public String getStarttime() {
        return starttime;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public String getPlanlength() {
        return planlength;
    }
    public void setPlanlength(String planlength) {
        this.planlength = planlength;
    }
    /**
     * getPlanname sits here, but setPlanname follows the details accessors further down; both use
     * the same field.
     */
    public String getPlanname() {
        return planname;
    }
    public DietEntity getDiet() {
        return diet;
    }
    public void setDiet(DietEntity diet) {
        this.diet = diet;
    }
    /**
     * Returns the stored list itself, so adding or removing items through the result changes this
     * task's details.
     */
    public ArrayList<DietDetailEntity> getDetails() {
        return details;
    }
    /**
     * Keeps the given list reference, so later changes the caller makes to that list show through
     * getDetails.
     */
    public void setDetails(ArrayList<DietDetailEntity> details) {
        this.details = details;
    }
    public void setPlanname(String planname) {
        this.planname = planname;
    }
    public String getDoctorname() {
        return doctorname;
    }
    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }
    public String getPlanid() {
        return planid;
    }
    public void setPlanid(String planid) {
        this.planid = planid;
    }
    public String getPlandesc() {
        return plandesc;
    }
    public void setPlandesc(String plandesc) {
        this.plandesc = plandesc;
    }
    public int getTaskid() {
        return taskid;
    }
    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }
    public String getTaskname() {
        return taskname;
    }
    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }
    public String getTarget() {
        return target;
    }
    public void setTarget(String target) {
        this.target = target;
    }
    public String getRemindtime() {
        return remindtime;
    }
    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    /**
     * Built by string concatenation: null strings print as null, diet uses its own toString, and
     * details prints as a bracketed list of its elements' toString results.
     */
    @Override
    public String toString() {
        return "UserTaskEntity{" +
                "taskid=" + taskid +
                ", taskname='" + taskname + '\'' +
                ", target='" + target + '\'' +
                ", remindtime='" + remindtime + '\'' +
                ", tasktype=" + tasktype +
                ", typename='" + typename + '\'' +
                ", timetype=" + timetype +
                ", exesugge='" + exesugge + '\'' +
                ", strength=" + strength +
                ", tasksource=" + tasksource +
                ", exetime='" + exetime + '\'' +
                ", isupdate=" + isupdate +
                ", remcontent='" + remcontent + '\'' +
                ", charge='" + charge + '\'' +
                ", projecttype='" + projecttype + '\'' +
                ", energy='" + energy + '\'' +
                ", executeDay=" + executeDay +
                ", groupname='" + groupname + '\'' +
                ", execday=" + execday +
                ", endtime='" + endtime + '\'' +
                ", starttime='" + starttime + '\'' +
                ", planlength='" + planlength + '\'' +
                ", planname='" + planname + '\'' +
                ", doctorname='" + doctorname + '\'' +
                ", planid='" + planid + '\'' +
                ", plandesc='" + plandesc + '\'' +
                ", diet=" + diet +
                ", details=" + details +
                ", taskLife=" + taskLife +
                '}';
    }

    /**
     * tasktype, timetype, strength and tasksource are stored as raw ints, with no range checked
     * here.
     */
    public int getTasktype() {
        return tasktype;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getTimetype() {
        return timetype;
    }

    public void setTimetype(int timetype) {
        this.timetype = timetype;
    }

    public String getExesugge() {
        return exesugge;
    }

    public void setExesugge(String exesugge) {
        this.exesugge = exesugge;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getTasksource() {
        return tasksource;
    }

    public void setTasksource(int tasksource) {
        this.tasksource = tasksource;
    }

    public String getExetime() {
        return exetime;
    }

    public void setExetime(String exetime) {
        this.exetime = exetime;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(int isupdate) {
        this.isupdate = isupdate;
    }

    public String getRemcontent() {
        return remcontent;
    }

    public void setRemcontent(String remcontent) {
        this.remcontent = remcontent;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    /**
     * getCharge and setCharge are separated by the executeDay and energy accessors but share the
     * single charge field.
     */
    public String getCharge() {
        return charge;
    }

    public int getExecuteDay() {
        return executeDay;
    }

    public void setExecuteDay(int executeDay) {
        this.executeDay = executeDay;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    /**
     * Static, so it can be read without an instance; it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
