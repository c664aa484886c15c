package com.duowan.rtquiz.store;

/**
 * Posted after a successful national enrolment.
 */
public class NationalEnrolledEvent {
}
