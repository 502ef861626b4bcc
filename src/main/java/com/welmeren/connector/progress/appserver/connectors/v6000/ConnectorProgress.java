package com.welmeren.connector.progress.appserver.connectors.v6000;

import com.datasul.ems.progress.ProgressAppServer;
import com.datasul.ems.progress.ProgressBean;
import com.welmeren.foundation.exception.ProgressCommunicationException;
import com.welmeren.foundation.exchange.exception.ConnectorException;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shared work of the *ConnectorProgress classes: the request data's bean properties go into a
 * ProgressBean under their own names (lists and nested data as temp-tables of the same name), the
 * GP ERP procedure runs on the Progress AppServer, and the answer's values and temp-tables of the
 * reply's property names come back into the reply data. An error that the ERP reports (the answer's
 * "dsErro") raises ConnectorException with the ERP's message.
 */
public abstract class ConnectorProgress {

    /**
     * Runs the procedure with the data's properties and fills the reply from its answer.
     */
    protected <T> T request(String procedure, Object data, T reply) throws Exception {
        ProgressBean answer = run(procedure, toBean(data, new ProgressBean(procedure)));
        fromBean(answer, reply);
        return reply;
    }

    /**
     * Runs the procedure on the AppServer. A failure of the call raises
     * ProgressCommunicationException; an error in the answer raises ConnectorException.
     */
    protected ProgressBean run(String procedure, ProgressBean bean) throws Exception {
        ProgressBean answer;
        try {
            answer = ProgressAppServer.run(procedure, bean);
        } catch (Exception e) {
            throw new ProgressCommunicationException("Falha na comunicação com o AppServer Progress ("
                    + procedure + "): " + e.getMessage(), e);
        }
        if (answer.getString("dsErro") != null) {
            throw new ConnectorException(answer.getString("dsErro"));
        }
        return answer;
    }

    private static ProgressBean toBean(Object data, ProgressBean bean) throws Exception {
        for (PropertyDescriptor property : Introspector.getBeanInfo(data.getClass(), Object.class).getPropertyDescriptors()) {
            if (property.getReadMethod() == null) {
                continue;
            }
            Object value = property.getReadMethod().invoke(data);
            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    bean.getTable(property.getName()).add(toBean(item, new ProgressBean()));
                }
            } else if (value == null || value instanceof String || value instanceof Number
                    || value instanceof Date || value instanceof Enum) {
                bean.set(property.getName(), value);
            } else {
                bean.getTable(property.getName()).add(toBean(value, new ProgressBean()));
            }
        }
        return bean;
    }

    private static void fromBean(ProgressBean answer, Object reply) throws Exception {
        for (PropertyDescriptor property : Introspector.getBeanInfo(reply.getClass(), Object.class).getPropertyDescriptors()) {
            if (property.getWriteMethod() == null) {
                continue;
            }
            Class<?> type = property.getPropertyType();
            if (List.class.equals(type)) {
                Class<?> itemType = (Class<?>) ((ParameterizedType) property.getReadMethod().getGenericReturnType())
                        .getActualTypeArguments()[0];
                List<Object> items = new ArrayList<Object>();
                for (ProgressBean row : answer.getTable(property.getName())) {
                    Object item = itemType.getDeclaredConstructor().newInstance();
                    fromBean(row, item);
                    items.add(item);
                }
                property.getWriteMethod().invoke(reply, items);
            } else if (answer.get(property.getName()) != null) {
                property.getWriteMethod().invoke(reply, convert(answer.get(property.getName()), type));
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type.isInstance(value)) {
            return value;
        } else if (Integer.class.equals(type)) {
            return Integer.valueOf(String.valueOf(value));
        } else if (Double.class.equals(type)) {
            return Double.valueOf(String.valueOf(value));
        }
        return String.valueOf(value);
    }
}
