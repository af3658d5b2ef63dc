package com.drabetro.cloud.cjy.entity;

/**
 * EventBus event: a question was submitted.
 */
public class EBAskEntity {
}
