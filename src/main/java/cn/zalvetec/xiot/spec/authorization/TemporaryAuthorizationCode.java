/*
 * Represents a short-lived authorization code linked to an account id and a home id, with a
 * creation time and a lifetime in seconds. The creation time can be written as a Date, as epoch
 * milliseconds or as a formatted string, and read back the same three ways. Formatting and parsing
 * both go through one static formatter shared by all instances.
 */
package cn.zalvetec.xiot.spec.authorization;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TemporaryAuthorizationCode {
  private static final DateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  /**
   * Defaults to construction time; the long and String setters can leave this default untouched.
   */
  private Date createAt = new Date();
  private int accountId;
  private String homeId;
  private String code;
  private int expireIn;

  public TemporaryAuthorizationCode() {
  }

  public TemporaryAuthorizationCode(String code, int accountId, String homeId, long createAt,
                                    int expireIn) {
    this.code = code;
    this.accountId = accountId;
    this.homeId = homeId;
    // Goes through the long overload, so passing 0 keeps the default of the construction time.
    this.createAt(createAt);
    this.expireIn = expireIn;
  }

  public String code() {
    return this.code;
  }

  public void code(String code) {
    this.code = code;
  }

  public int accountId() {
    return accountId;
  }

  public void accountId(int accountId) {
    this.accountId = accountId;
  }

  public String homeId() {
    return homeId;
  }

  public void homeId(String homeId) {
    this.homeId = homeId;
  }

  public Date createAt() {
    return createAt;
  }

  public long createAtTime() {
    if (this.createAt == null) {
      return 0;
    } else {
      return this.createAt.getTime();
    }
  }

  public String createAtString() {
    if (this.createAt == null) {
      return null;
    } else {
      return FORMAT.format(this.createAt);
    }
  }

  public void createAt(Date createAt) {
    this.createAt = createAt;
  }

  public void createAt(long createAt) {
    // Zero is treated as absent, so createAt(createAtTime()) on a null time leaves it null rather
    // than setting the epoch.
    if (createAt != 0) {
      this.createAt = new Date(createAt);
    }
  }

  public void createAt(String createAt) {
    if (createAt != null) {
      try {
        // Replacing T with a space lets values that put a T between the date and time parts match
        // the same pattern; a failed parse prints to stdout and clears the time to null.
        this.createAt = FORMAT.parse(createAt.replace("T", " "));
      } catch (ParseException e) {
        System.out.println("createAt parser failed: " + e.getMessage());
        this.createAt = null;
      }
    }
  }

  public int expireIn() {
    return this.expireIn;
  }

  public void expireIn(int expireIn) {
    this.expireIn = expireIn;
  }

  public boolean expired() {
    if (this.createAt != null && this.createAt.getTime() + (this.expireIn * 1000L) > System.currentTimeMillis()) {
      return true;
    } else {
      return false;
    }
  }
}
