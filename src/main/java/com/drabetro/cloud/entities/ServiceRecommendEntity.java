/*
 * Carries the service page's reply: service_type holds the groups, each a ServiceNameEntity, and
 * recommends holds the services listed apart from them.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The service page: its groups of services and the recommended ones shown in the header.
 */
public class ServiceRecommendEntity {
    private List<ServiceNameEntity> service_type;
    private List<BaseServiceEntity> recommends;

    public List<ServiceNameEntity> getService_type() {
        return service_type;
    }

    public List<BaseServiceEntity> getRecommends() {
        return recommends;
    }
}
