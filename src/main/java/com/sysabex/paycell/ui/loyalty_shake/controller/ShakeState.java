package com.sysabex.paycell.ui.loyalty_shake.controller;

/** STEP_ONE: the box waits to be shaken; WAITING: a shake was felt and the result is awaited. */
public enum ShakeState {
    STEP_ONE, WAITING
}
