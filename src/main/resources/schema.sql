CREATE TABLE IF NOT EXISTS know_course_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    category_code VARCHAR(255),
    category_name VARCHAR(255),
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_course_document (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    platform_type VARCHAR(255),
    document_type VARCHAR(255),
    title VARCHAR(255),
    content LONGTEXT,
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_course_doc_final (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    platform_type VARCHAR(255),
    document_type VARCHAR(255),
    title VARCHAR(255),
    content LONGTEXT,
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_doc_category (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category_code VARCHAR(255),
    category_name VARCHAR(255),
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_document_catalog (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    category_id BIGINT,
    parent_id BIGINT,
    catalog_name VARCHAR(255),
    catalog_level INT,
    catalog_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_doc_catalog_permission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    catalog_id BIGINT,
    role_code VARCHAR(255),
    permission_type VARCHAR(255),
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_document_hidden (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    comp_id BIGINT,
    document_type VARCHAR(255),
    document_id BIGINT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_know_doc_classify (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    classify_code VARCHAR(255),
    classify_name VARCHAR(255),
    template_url VARCHAR(255),
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_doc_template (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    parent_id BIGINT,
    document_type VARCHAR(255),
    title VARCHAR(255),
    content LONGTEXT,
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_document_draft (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    comp_id BIGINT,
    source_header_id BIGINT,
    document_type VARCHAR(255),
    parent_id BIGINT,
    code VARCHAR(255),
    title VARCHAR(255),
    content LONGTEXT,
    file_key VARCHAR(255),
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_document_final (
    id BIGINT PRIMARY KEY,
    tenant_id BIGINT,
    comp_id BIGINT,
    source_header_id BIGINT,
    header_id BIGINT,
    document_type VARCHAR(255),
    parent_id BIGINT,
    code VARCHAR(255),
    title VARCHAR(255),
    content LONGTEXT,
    file_key VARCHAR(255),
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_doc_person_cooperation (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    source_header_id BIGINT,
    source_id BIGINT,
    document_type VARCHAR(255),
    document_id BIGINT,
    user_id BIGINT,
    role_code VARCHAR(255),
    effective_flag INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_doc_person_lock (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    source_id BIGINT,
    document_type VARCHAR(255),
    document_id BIGINT,
    user_id BIGINT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_menu_func_catalog (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    source_id BIGINT,
    parent_id BIGINT,
    catalog_name VARCHAR(255),
    document_id BIGINT,
    enabled_flag INT,
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_project_document (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    project_id BIGINT,
    parent_id BIGINT,
    title VARCHAR(255),
    content LONGTEXT,
    source_document_id BIGINT,
    sync_date DATETIME,
    order_seq INT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_work_order (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    order_type VARCHAR(255),
    title VARCHAR(255),
    description LONGTEXT,
    status VARCHAR(255),
    user_id BIGINT,
    employee_code VARCHAR(255),
    source_header_id BIGINT,
    feedback_id BIGINT,
    solution LONGTEXT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS know_work_order_handler (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    tenant_id BIGINT,
    source_header_id BIGINT,
    user_id BIGINT,
    object_version_number BIGINT, created_by BIGINT, creation_date DATETIME, last_updated_by BIGINT, last_update_date DATETIME
);

CREATE TABLE IF NOT EXISTS hpfm_lov_value (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    lov_code VARCHAR(255),
    value VARCHAR(255),
    meaning VARCHAR(255),
    tenant_id BIGINT,
    order_seq INT
);
