/*
 * Holds a numeric status and a description, and the status value decides the outcome: 0 is
 * completed, 1 is not yet completed, and negative values are errors. error(IotError) copies both
 * fields from an error object.
 */
package cn.zalvetec.xiot.spec.status;

import cn.zalvetec.xiot.spec.error.IotError;

public class AbstractStatus {
    /**
     * Defaults to 0, so a new instance reports completed until the status is changed.
     */
    private int status = 0;
    private String description;

    public AbstractStatus() {
    }

    public AbstractStatus(AbstractStatus abstractStatus) {
        status = abstractStatus.status;
        description = abstractStatus.description;
    }

    public AbstractStatus(int status, String description) {
        this.status = status;
        this.description = description;
    }

    public int status() {
        return status;
    }

    public AbstractStatus status(int status) {
        this.status = status;
        return this;
    }

    public AbstractStatus status(int status, String description) {
        this.status = status;
        this.description = description;
        return this;
    }

    public String description() {
        return description;
    }

    public AbstractStatus description(String description) {
        this.description = description;
        return this;
    }

    public AbstractStatus error(IotError error) {
        status = error.status();
        description = error.description();
        return this;
    }

    public boolean isError() {
        return status < 0;
    }

    /**
     * Positive values, including 1, count as not an error.
     */
    public boolean isNotError() {
        return status >= 0;
    }

    public boolean isCompleted() {
        return status == 0;
    }

    /**
     * Only the exact value 1 counts; any other positive value is neither completed nor not
     * completed.
     */
    public boolean isNotCompleted() {
        return status == 1;
    }
}
