/*
 * A request built on BaseRequest through setters only, holding name, birth date, identity number,
 * salary and profession id.
 */
package com.sysabex.paycell.data.models.common;

import com.sysabex.paycell.data.models.request.BaseRequest;
import java.io.Serializable;

public class CmmUpdateCustomerRequest extends BaseRequest implements Serializable {
    private String firstName;
    private String lastName;
    private String birthDate;
    private String identityNo;
    /**
     * Boxed Long, so an unset salary stays null rather than 0.
     */
    private Long salary;
    /**
     * Primitive long, so an unset profession id reads as 0, unlike salary.
     */
    private long professionId;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setSalary(Long salary) {
        this.salary = salary;
    }

    public void setProfessionId(long professionId) {
        this.professionId = professionId;
    }
}
