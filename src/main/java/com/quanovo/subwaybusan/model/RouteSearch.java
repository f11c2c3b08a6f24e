/*
 * Describes the JSON body of the subway directions response as nested plain objects for Gson to
 * fill. A result code and message sit at the top, followed by candidate paths; each path splits
 * into legs, each leg into steps, and each step into the stations it passes and the routes serving
 * it. Gson writes the fields directly by matching JSON keys to field names. Renaming a field
 * therefore changes which key it reads, and the setters play no part in parsing. Boxed Integer
 * fields stay null when a key is absent.
 */
package com.quanovo.subwaybusan.model;

import java.util.List;

public class RouteSearch {
    String msg;
    /**
     * Primitive int, so a missing "code" key reads as 0 and cannot be told apart from a real code
     * of 0.
     */
    int code;
    /**
     * Left null, not empty, when the response has no "paths" key.
     */
    List<Path> paths;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<Path> getPaths() {
        return paths;
    }

    /**
     * One candidate route. Its duration, transferCount and fare sit beside the legs. Step has
     * fields with the same names, which are read from each step's own JSON object.
     */
    public static class Path {
        private Integer duration;
        private Integer transferCount;
        private Integer fare;
        private List<Leg> legs;

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setFare(Integer fare) {
            this.fare = fare;
        }

        public void setLegs(List<Leg> legs) {
            this.legs = legs;
        }

        public void setTransferCount(Integer transferCount) {
            this.transferCount = transferCount;
        }

        public Integer getDuration() {
            return duration;
        }

        public Integer getTransferCount() {
            return transferCount;
        }

        public Integer getFare() {
            return fare;
        }

        public List<Leg> getLegs() {
            return legs;
        }

        /**
         * A leg only wraps its list of steps.
         */
        public static class Leg {
            private List<Step> steps;

            public void setSteps(List<Step> steps) {
                this.steps = steps;
            }

            public List<Step> getSteps() {
                return steps;
            }

            /**
             * One stretch of the trip. type, headsign, departureTime, arrivalTime and instruction
             * are kept as raw strings and are not parsed into times or enums here.
             */
            public static class Step {
                private String type;
                private String headsign;
                private String departureTime;
                private String arrivalTime;
                private Integer duration;
                private Integer distance;
                private String instruction;
                private Integer fare;
                private Integer transferCount;
                /**
                 * Either list is null when its key is absent from the step's JSON.
                 */
                private List<Station> stations;
                private List<Route> routes;

                public void setType(String type) {
                    this.type = type;
                }

                public String getType() {
                    return type;
                }

                public String getHeadsign() {
                    return headsign;
                }

                public String getDepartureTime() {
                    return departureTime;
                }

                public String getArrivalTime() {
                    return arrivalTime;
                }

                public Integer getDuration() {
                    return duration;
                }

                public Integer getDistance() {
                    return distance;
                }

                public String getInstruction() {
                    return instruction;
                }

                public Integer getFare() {
                    return fare;
                }

                public Integer getTransferCount() {
                    return transferCount;
                }

                public List<Station> getStations() {
                    return stations;
                }

                public List<Route> getRoutes() {
                    return routes;
                }

                public void setArrivalTime(String arrivalTime) {
                    this.arrivalTime = arrivalTime;
                }

                public void setDepartureTime(String departureTime) {
                    this.departureTime = departureTime;
                }

                public void setDistance(Integer distance) {
                    this.distance = distance;
                }

                public void setDuration(Integer duration) {
                    this.duration = duration;
                }

                public void setFare(Integer fare) {
                    this.fare = fare;
                }

                public void setHeadsign(String headsign) {
                    this.headsign = headsign;
                }

                public void setInstruction(String instruction) {
                    this.instruction = instruction;
                }

                public void setRoutes(List<Route> routes) {
                    this.routes = routes;
                }

                public void setStations(List<Station> stations) {
                    this.stations = stations;
                }

                public void setTransferCount(Integer transferCount) {
                    this.transferCount = transferCount;
                }

                /**
                 * This nested Station is a different class from the table model Station in the
                 * same package. Inside Step, the short name Station resolves to this one, and its
                 * id is a String.
                 */
                public static class Station {
                    private String displayName;
                    private String id;
                    private String name;

                    public void setDisplayName(String displayName) {
                        this.displayName = displayName;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getDisplayName() {
                        return displayName;
                    }
                }

                /**
                 * Route.Type and Route.Platform.Type are two different classes. The first holds an
                 * Integer id and the second a String desc, so the route's "type" and the
                 * platform's "type" read different JSON shapes.
                 */
                public static class Route {
                    private Type type;
                    private Platform platform;
                    private String operationType;

                    public void setOperationType(String operationType) {
                        this.operationType = operationType;
                    }

                    public void setPlatform(Platform platform) {
                        this.platform = platform;
                    }

                    public void setType(Type type) {
                        this.type = type;
                    }

                    public Type getType() {
                        return type;
                    }

                    public Platform getPlatform() {
                        return platform;
                    }

                    public String getOperationType() {
                        return operationType;
                    }

                    public static class Type {
                        private Integer id;

                        public void setId(Integer id) {
                            this.id = id;
                        }

                        public Integer getId() {
                            return id;
                        }
                    }

                    /**
                     * Platform keeps door as text alongside its own desc-only type.
                     */
                    public static class Platform {
                        private Type type;
                        private String door;

                        public void setDoor(String door) {
                            this.door = door;
                        }

                        public void setType(Type type) {
                            this.type = type;
                        }

                        public String getDoor() {
                            return door;
                        }

                        public Type getType() {
                            return type;
                        }

                        /**
                         * Inside Platform this class shadows Route.Type, so Platform's type field
                         * and getType refer to this class.
                         */
                        public static class Type {
                            private String desc;

                            public void setDesc(String desc) {
                                this.desc = desc;
                            }

                            public String getDesc() {
                                return desc;
                            }
                        }
                    }
                }
            }
        }
    }
}
