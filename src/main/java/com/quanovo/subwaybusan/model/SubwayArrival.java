/*
 * Holds one live arrival entry with fields named for the train number, end station, train type,
 * door, direction, collection time, arrival time and message, two vehicle flags and a
 * remaining-station count. Values go in through setters and come back through getters with no
 * conversion or checks.
 */
package com.quanovo.subwaybusan.model;

public class SubwayArrival {

    private String trainNo;
    private String endStationId;
    private String endStationName;
    private String trainTypeName;
    private String door;
    /**
     * direction and direct are separate fields with separate accessors, and setting one leaves the
     * other unchanged.
     */
    private String direction;
    private String upDownTypeName;
    private String collectDateTime;
    /**
     * Primitive fields start at 0 or false, so an unset arrivalTime reads the same as a real 0.
     */
    private int arrivalTime;
    private String arrivalMessage;
    private boolean lastVehicle;
    private boolean firstVehicle;
    private int remainSubwaystation;

    // 방향
    private String direct = "0";

    public void setArrivalMessage(String arrivalMessage) {
        this.arrivalMessage = arrivalMessage;
    }

    public void setArrivalTime(int arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setCollectDateTime(String collectDateTime) {
        this.collectDateTime = collectDateTime;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setFirstVehicle(boolean firstVehicle) {
        this.firstVehicle = firstVehicle;
    }

    public void setLastVehicle(boolean lastVehicle) {
        this.lastVehicle = lastVehicle;
    }

    public void setRemainSubwaystation(int remainSubwaystation) {
        this.remainSubwaystation = remainSubwaystation;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainTypeName(String trainTypeName) {
        this.trainTypeName = trainTypeName;
    }

    public void setUpDownTypeName(String upDownTypeName) {
        this.upDownTypeName = upDownTypeName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getTrainTypeName() {
        return trainTypeName;
    }

    public String getDoor() {
        return door;
    }

    public String getDirection() {
        return direction;
    }

    public String getUpDownTypeName() {
        return upDownTypeName;
    }

    public String getCollectDateTime() {
        return collectDateTime;
    }

    public int getArrivalTime() {
        return arrivalTime;
    }

    public String getArrivalMessage() {
        return arrivalMessage;
    }

    public int getRemainSubwaystation() {
        return remainSubwaystation;
    }

    public boolean isLastVehicle() {
        return lastVehicle;
    }

    public boolean isFirstVehicle() {
        return firstVehicle;
    }

    public String getDirect() {
        return direct;
    }
}
