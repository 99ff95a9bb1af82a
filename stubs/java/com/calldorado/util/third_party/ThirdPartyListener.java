package com.calldorado.util.third_party;

/**
 * Stand-in for Calldorado's ThirdPartyListener, passed to
 * CalldoradoThirdPartyCleaner.doCleaningWork; the app never calls back through it.
 */
public interface ThirdPartyListener {
}
