/*
 * Carries a group's name and its services; ServiceFragment opens the service found at a tapped
 * child position of this list.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A named group of services.
 */
public class ServiceNameEntity implements Serializable {
    private String name;
    private List<BaseServiceEntity> services;

    public String getName() {
        return name;
    }

    public List<BaseServiceEntity> getServices() {
        return services;
    }
}
